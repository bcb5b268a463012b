package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(carmain: cn.solritix.main): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 与插件生成的注册表一样列出本模块全部带注解的类。charge 包的 NativeSetPositionHandler、JsOpenBrowserHandler 与
 * common 的 NativeSetPositionHandler、SDK 的 NativeOpenInBrowserHandler 同名：UXJsBridge 先加载本表，同名的后注册者生效，
 * 所以 nativeSetPosition / nativeOpenInBrowser 由 common / SDK 的处理。
 */
public class carmainJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(cn.solritix.main.charge.handler.JsCallBrowserHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsCheckAppInstalledHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsCloseHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsDownloadFileHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsFlashLightHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsLocationHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsMapCheckHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsNavigationHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsOpenBrowserHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsScanCodeHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsSimAuthHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.JsUserInfoHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.NativeAllInPayHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.NativeBackToHomeHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.NativeLocatinHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.NativeOpenMainPagenHandler.class);
        mHandlerNames.add(cn.solritix.main.charge.handler.NativeSetPositionHandler.class);
        mHandlerNames.add(cn.solritix.main.login.handler.NativeWrittenOffHandler.class);
    }
}
