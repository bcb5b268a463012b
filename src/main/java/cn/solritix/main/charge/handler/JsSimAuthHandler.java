/*
 * Handles nativeSIMAuthCallback by closing the hosting Activity and replying with an empty entity.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsSimAuthParams;

/**
 * 处理返回
 */

@JsBridgeHandler
public class JsSimAuthHandler extends JSBHandler<JsSimAuthParams> {

    @Override
    protected void handle(JsSimAuthParams data, CallBackFunction function) {
        // Null params end the call without closing the Activity and without a reply.
        if (data == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        // The reply is sent after finish is requested, and it is still sent when there was no
        // Activity to close.
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return "nativeSIMAuthCallback";
    }
}
