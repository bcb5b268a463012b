/*
 * Sets a Referer header for the hosting web activity's later page loads and then always reports
 * success to the caller.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.config2.EnvHelper;

import java.util.HashMap;

@JsBridgeHandler
public class NativeSetHeaderHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeSetHeader";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        if (null != getBaseJsBridgeActivity()) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Referer", EnvHelper.getCapHost().substring(0, EnvHelper.getCapHost().length() - 1));
            getBaseJsBridgeActivity().setLoadHeaders(headers);
        }
        // Success is sent even when no bridge activity exists and no header was set.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }
}
