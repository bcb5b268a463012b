/*
 * Closes the page's hosting activity on request, first sending the page an empty response so it
 * goes out before finish() tears the activity down.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class JsCloseHandler extends JSBHandler<JSBRequestParams> {
    public static final String METHOD_NAME = "pileClosePage";

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        JSBResponseEntity<Object> response = new JSBResponseEntity<>();
        // Without an activity, nothing is sent back and nothing is closed.
        if(getActivity() != null) {
            function.onCallBack(response.toJsonString());
            getActivity().finish();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
