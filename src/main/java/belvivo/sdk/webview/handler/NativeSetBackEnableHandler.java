/*
 * Turns the back key on or off in the hosting bridge activity based on the request's isAllow
 * string. It then answers the page with an empty response whether or not a host activity was
 * found.
 */
package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 设置返回键是否可用
 */
@JsBridgeHandler
public class NativeSetBackEnableHandler extends JSBHandler<NativeSetBackEnableHandler.Params> {

    private static final String METHOD_NAME = "nativeSetBackEnable";

    @Override
    protected void handle(Params params, CallBackFunction function) {

        // When the page is not hosted in a BaseJsBridgeActivity the setting is skipped, yet the
        // page still receives the success response below.
        if (getBaseJsBridgeActivity() != null) {
            // Only the exact string "true" enables the back key; null, "TRUE", "1" or any other
            // value disables it.
            if ("true".equals(params.getIsAllow())) {
                getBaseJsBridgeActivity().setBackPressEnable(true);
            } else {
                getBaseJsBridgeActivity().setBackPressEnable(false);
            }
        }

        function.onCallBack(new JSBResponseEntity<String>().toJsonString());

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        private String isAllow;

        public String getIsAllow() {
            return isAllow;
        }

        public void setIsAllow(String isAllow) {
            this.isAllow = isAllow;
        }
    }
}
