package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(carmain: cn.solritix.main): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 类按名字加载，当前构建里没有的类跳过。
 * nativeSetPosition 用 common 的 cn.solritix.common.h5.handler.NativeSetPositionHandler（commonJsBridge 注册），charge 包的同名同逻辑副本不再注册；nativeOpenInBrowser 同理用 SDK 的 NativeOpenInBrowserHandler（更全），不注册 charge 的 JsOpenBrowserHandler。
 */
public class carmainJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    private static final String[] HANDLERS = {
            "cn.solritix.main.charge.handler.JsCallBrowserHandler",
            "cn.solritix.main.charge.handler.JsCheckAppInstalledHandler",
            "cn.solritix.main.charge.handler.JsCloseHandler",
            "cn.solritix.main.charge.handler.JsDownloadFileHandler",
            "cn.solritix.main.charge.handler.JsFlashLightHandler",
            "cn.solritix.main.charge.handler.JsLocationHandler",
            "cn.solritix.main.charge.handler.JsMapCheckHandler",
            "cn.solritix.main.charge.handler.JsNavigationHandler",
            "cn.solritix.main.charge.handler.JsScanCodeHandler",
            "cn.solritix.main.charge.handler.JsSimAuthHandler",
            "cn.solritix.main.charge.handler.JsUserInfoHandler",
            "cn.solritix.main.charge.handler.NativeAllInPayHandler",
            "cn.solritix.main.charge.handler.NativeBackToHomeHandler",
            "cn.solritix.main.charge.handler.NativeLocatinHandler",
            "cn.solritix.main.charge.handler.NativeOpenMainPagenHandler",
            "cn.solritix.main.login.handler.NativeWrittenOffHandler",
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
