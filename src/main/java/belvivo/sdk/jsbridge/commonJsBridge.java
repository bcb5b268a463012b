package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(common: cn.solritix.common): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 */
public class commonJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(cn.solritix.common.h5.handler.GetCCCXParamsHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.GetUserInfoHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.JumpHomeActivityHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.LoginHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.LogoutHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeCheckNotificationHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeCheckSuperWindowHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeFlushWebHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeGetCityPickerHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeGetCurrentBizNoHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeGetLocationHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeGetSelectedCityHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeLaunchWxMiniProgramHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeOpenURLHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeOptimizedLoginHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeSetHeaderHandler.class);
        mHandlerNames.add(cn.solritix.common.h5.handler.NativeSetPositionHandler.class);
    }
}
