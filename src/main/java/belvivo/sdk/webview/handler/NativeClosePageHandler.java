/*
 * Lets page script close the hosting screen: handle finishes the current activity when one is
 * attached, then always replies with a default response, so the page is answered even when no
 * activity exists.
 */
package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeClosePageHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeClosePage";

    public NativeClosePageHandler() {
    }

    @Override
    protected void handle(JSBRequestParams entity, CallBackFunction function) {
        // The activity is fetched twice; finish is only reached when the first lookup found one.
        if (getActivity() != null) {
            getActivity().finish();
        }
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
