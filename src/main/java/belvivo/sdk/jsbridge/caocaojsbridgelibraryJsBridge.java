package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(jsbridge-library: belvivo.sdk.webview): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 */
public class caocaojsbridgelibraryJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeChangeNavigationUI.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeClosePageHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeCopyToBoardHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeCopyWebViewLinkHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeEnterNewPageHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeFace2FaceHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeGetDeviceInfoHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeMoreHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeOpenInBrowserHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativePermissionDeniedAlertHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativePhoneCallHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeRefreshWebViewHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeRightActionHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSave2PhotoHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSendBroadcastHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSendSmsHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSetBackEnableHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSetStatusBarTextColorHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSharePicClickHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeSupportImmersionHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeToolBoxHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.NativeWiFiConnectHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.picker.NativePickImageHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.share.NativeShareToAliPayHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.share.NativeShareToWBHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.share.NativeShareToWXHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.handler.share.NativeShareToZoneHandler.class);
        mHandlerNames.add(belvivo.sdk.webview.jsbridge.DefaultHandler.class);
    }
}
