/*
 * Tells the page whether an immersive status bar is supported, based only on whether
 * OsUtils.isLollipopLater reports an OS at or after Lollipop.
 */
package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.OsUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 是否支持沉浸式状态栏
 */
@JsBridgeHandler
public class NativeSupportImmersionHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeSupportImmersion";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        JSONObject jsonObject = new JSONObject();
        // Concatenating with "" stores the boolean as the string "true" or "false", so the page
        // has to compare strings, not booleans.
        jsonObject.put("isSupportImmersion", OsUtils.isLollipopLater() + "");

        function.onCallBack(new JSBResponseEntity<>(jsonObject).toJsonString());

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
