/*
 * Handles nativeFlushWeb by passing the bridge callback to the hosting BaseJsBridgeActivity
 * through addOnStartNotifyCallback, so that activity sends the reply later instead of this method.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@JsBridgeHandler
public class NativeFlushWebHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeFlushWeb";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        BaseJsBridgeActivity activity = getBaseJsBridgeActivity();
        // With no such activity, the callback is dropped and the page never gets a reply.
        if (activity != null) {
            activity.addOnStartNotifyCallback(callBackFunction);
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
