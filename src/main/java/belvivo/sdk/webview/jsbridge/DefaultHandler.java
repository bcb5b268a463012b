/*
 * Fallback bridge handler that answers any call with code 5000 and a Chinese message saying this
 * app version does not support the requested bridge interface. It registers no method name of its
 * own.
 */
package belvivo.sdk.webview.jsbridge;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class DefaultHandler extends JSBHandler {

    String TAG = "DefaultHandler";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(
                new JSBResponseEntity(
                        5000, "当前app版本不支持该jsBridge接口调用"
                ).toJsonString());
    }

    @Override
    public String getMethodName() {
        return null;
    }
}
