/*
 * Sets up the right-hand navigation bar item from page script. handle turns Params into a NaviInfo
 * and passes it to the bridge activity. When a native URL is given, it also installs a click
 * listener that forwards that URL to UXWebviewActivity's shared text-click listener.
 */
package belvivo.sdk.webview.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.ui.UXWebviewActivity;

@JsBridgeHandler
public class NativeRightActionHandler extends JSBHandler<NativeRightActionHandler.Params> {

    private static final String METHOD_NAME = "nativeRightAction";

    @Override
    protected void handle(final NativeRightActionHandler.Params params, CallBackFunction function) {
        // Missing params is the only case answered with an error: code 300, with a message saying
        // there is no data.
        if (params == null) {
            function.onCallBack(new JSBResponseEntity<Object>(300, "没有数据,调用失败", null).toJsonString());
            return;
        }
        if (getBaseJsBridgeActivity() != null) {
            NaviInfo naviInfo = new NaviInfo();
            // There are three cases. An empty title gives type 0. A title with a nativeUrl gives
            // type 1 with text and color. A title without a nativeUrl leaves NaviInfo at its
            // defaults, but it is still applied.
            if (TextUtils.isEmpty(params.getTitle())) {
                naviInfo.setType(0);

            } else if (!TextUtils.isEmpty(params.getNativeUrl())) {

                naviInfo.setType(1);
                naviInfo.setLetter(params.getTitle());
                naviInfo.setColor(params.getColor());

                // The listener reads UXWebviewActivity's static listener at click time, so one
                // registered after this call is still used; if none is set, the click does
                // nothing.
                getBaseJsBridgeActivity().setOnRightNaviListener(new OnRightNaviClickListener() {
                    @Override
                    public void onClick(int position) {
                        UXWebviewActivity.OnNaviRightTextClickListener listener = UXWebviewActivity.getNaviRightTextClickListener();
                        if (listener != null) {
                            // The click forwards the nativeUrl of this request's params, which is
                            // why params is declared final.
                            listener.onclick(params.nativeUrl);
                        }
                    }
                });
            }
            // setNaviRightInfo runs in every branch, including the empty-title case with type 0.
            getBaseJsBridgeActivity().setNaviRightInfo(naviInfo);
        }
        // The default reply is sent even when no bridge activity is attached and nothing was
        // applied.
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        private String title;

        private String color;

        private String nativeUrl; //回调上层

        public String getColor() {
            return color;
        }

        public String getNativeUrl() {
            return nativeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setNativeUrl(String nativeUrl) {
            this.nativeUrl = nativeUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
