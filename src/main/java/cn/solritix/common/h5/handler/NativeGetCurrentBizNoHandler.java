/*
 * Handles nativeGetCurrentBizNo by always replying with bizNo -1; it reads no request data and no
 * app state, so every page gets the same answer.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class NativeGetCurrentBizNoHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetCurrentBizNo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        JSONObject returnObject = new JSONObject();
        // Put as an int, so the JSON carries the number -1, not a string.
        returnObject.put("bizNo", -1);
        callBackFunction.onCallBack(new JSBResponseEntity<>(returnObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
