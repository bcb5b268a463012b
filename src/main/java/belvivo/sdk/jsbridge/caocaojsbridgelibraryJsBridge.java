package belvivo.sdk.jsbridge;

import java.util.ArrayList;

/**
 * jsbridge指令注册表(jsbridge-library: belvivo.sdk.webview): 列出该模块所有带JsBridgeHandler注解的类，UXJsBridge.autoLoadByPlugin按类名反射读取mHandlerNames。
 * 类按名字加载，当前构建里没有的类跳过。
 */
public class caocaojsbridgelibraryJsBridge {

    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    private static final String[] HANDLERS = {
            "belvivo.sdk.webview.handler.NativeChangeNavigationUI",
            "belvivo.sdk.webview.handler.NativeClosePageHandler",
            "belvivo.sdk.webview.handler.NativeCopyToBoardHandler",
            "belvivo.sdk.webview.handler.NativeCopyWebViewLinkHandler",
            "belvivo.sdk.webview.handler.NativeEnterNewPageHandler",
            "belvivo.sdk.webview.handler.NativeFace2FaceHandler",
            "belvivo.sdk.webview.handler.NativeGetDeviceInfoHandler",
            "belvivo.sdk.webview.handler.NativeMoreHandler",
            "belvivo.sdk.webview.handler.NativeOpenInBrowserHandler",
            "belvivo.sdk.webview.handler.NativePermissionDeniedAlertHandler",
            "belvivo.sdk.webview.handler.NativePhoneCallHandler",
            "belvivo.sdk.webview.handler.NativeRefreshWebViewHandler",
            "belvivo.sdk.webview.handler.NativeRightActionHandler",
            "belvivo.sdk.webview.handler.NativeSave2PhotoHandler",
            "belvivo.sdk.webview.handler.NativeSendBroadcastHandler",
            "belvivo.sdk.webview.handler.NativeSendSmsHandler",
            "belvivo.sdk.webview.handler.NativeSetBackEnableHandler",
            "belvivo.sdk.webview.handler.NativeSetStatusBarTextColorHandler",
            "belvivo.sdk.webview.handler.NativeSharePicClickHandler",
            "belvivo.sdk.webview.handler.NativeSupportImmersionHandler",
            "belvivo.sdk.webview.handler.NativeToolBoxHandler",
            "belvivo.sdk.webview.handler.NativeWiFiConnectHandler",
            "belvivo.sdk.webview.handler.picker.NativePickImageHandler",
            "belvivo.sdk.webview.handler.share.NativeShareToAliPayHandler",
            "belvivo.sdk.webview.handler.share.NativeShareToWBHandler",
            "belvivo.sdk.webview.handler.share.NativeShareToWXHandler",
            "belvivo.sdk.webview.handler.share.NativeShareToZoneHandler",
            "belvivo.sdk.webview.jsbridge.DefaultHandler",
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
