package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(carmain: cn.solritix.main): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 类按名字加载，当前构建里没有的类跳过。
 * 与插件生成的注册表一样列出本模块全部带注解的类。charge 包的 NativeSetPositionHandler、JsOpenBrowserHandler 与
 * common 的 NativeSetPositionHandler、SDK 的 NativeOpenInBrowserHandler 同名：UXJsBridge 先加载本表，同名的后注册者生效，
 * 所以 nativeSetPosition / nativeOpenInBrowser 由 common / SDK 的处理。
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
            "cn.solritix.main.charge.handler.JsOpenBrowserHandler",
            "cn.solritix.main.charge.handler.JsScanCodeHandler",
            "cn.solritix.main.charge.handler.JsSimAuthHandler",
            "cn.solritix.main.charge.handler.JsUserInfoHandler",
            "cn.solritix.main.charge.handler.NativeAllInPayHandler",
            "cn.solritix.main.charge.handler.NativeBackToHomeHandler",
            "cn.solritix.main.charge.handler.NativeLocatinHandler",
            "cn.solritix.main.charge.handler.NativeOpenMainPagenHandler",
            "cn.solritix.main.charge.handler.NativeSetPositionHandler",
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
