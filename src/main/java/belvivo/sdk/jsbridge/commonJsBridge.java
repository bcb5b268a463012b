package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(common: cn.solritix.common): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 类按名字加载，当前构建里没有的类跳过。
 */
public class commonJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    private static final String[] HANDLERS = {
            "cn.solritix.common.h5.handler.GetCCCXParamsHandler",
            "cn.solritix.common.h5.handler.GetUserInfoHandler",
            "cn.solritix.common.h5.handler.JumpHomeActivityHandler",
            "cn.solritix.common.h5.handler.LoginHandler",
            "cn.solritix.common.h5.handler.LogoutHandler",
            "cn.solritix.common.h5.handler.NativeCheckNotificationHandler",
            "cn.solritix.common.h5.handler.NativeCheckSuperWindowHandler",
            "cn.solritix.common.h5.handler.NativeFlushWebHandler",
            "cn.solritix.common.h5.handler.NativeGetCityPickerHandler",
            "cn.solritix.common.h5.handler.NativeGetCurrentBizNoHandler",
            "cn.solritix.common.h5.handler.NativeGetLocationHandler",
            "cn.solritix.common.h5.handler.NativeGetSelectedCityHandler",
            "cn.solritix.common.h5.handler.NativeLaunchWxMiniProgramHandler",
            "cn.solritix.common.h5.handler.NativeOpenURLHandler",
            "cn.solritix.common.h5.handler.NativeOptimizedLoginHandler",
            "cn.solritix.common.h5.handler.NativeSetHeaderHandler",
            "cn.solritix.common.h5.handler.NativeSetPositionHandler",
    };

    static {
        for (String name : HANDLERS) {
            try {
                mHandlerNames.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                // 该handler不在当前构建中
            }
        }
    }
}
