/*
 * Sets the status bar text colour of the hosting bridge activity from an integer type in the
 * request. Type 1 passes true to setStatusBarTextColor and every other value passes false, after
 * which the page gets an empty response.
 */
package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 设置状态栏文字颜色
 */
@JsBridgeHandler
public class NativeSetStatusBarTextColorHandler extends JSBHandler<NativeSetStatusBarTextColorHandler.Params> {

    private static final String METHOD_NAME = "nativeSetStatusBarTextColor";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        BaseJsBridgeActivity baseJsBridgeActivity = getBaseJsBridgeActivity();
        // Without a BaseJsBridgeActivity host there is no status bar to change, so the method
        // returns before the callback is sent.
        if (baseJsBridgeActivity == null) {
            return;
        }
        // type 1 gives true, while 0, 2 or a missing field (an int defaults to 0) give false.
        baseJsBridgeActivity.setStatusBarTextColor(params.getType() == 1);

        function.onCallBack(new JSBResponseEntity<String>().toJsonString());

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
