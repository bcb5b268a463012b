/*
 * Bridge handler for "showNetworkErrorPopLayer": it replies with an empty response, then posts
 * ShowNetErrorEvent, which TranslateWebViewActivity answers by cancelling its pending timers and
 * showing the retry dialog. It then records a tracking event. Request params are ignored.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerShowNetErrorHandler extends JSBHandler {

    public static final String TAG = "PopPlayerShowNetErrorHandler";

    private static final String METHOD_NAME = "showNetworkErrorPopLayer";


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {

        JSBResponseEntity<String> entity = new JSBResponseEntity<>();
        callBackFunction.onCallBack(entity.toJsonString());
        PopPlayerLog.info(TAG, "接收到 展示网络错误的 jsbridge");

        EventBus.getDefault().post(new ShowNetErrorEvent());

        TrackManager.trackEvent("F000083");

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
