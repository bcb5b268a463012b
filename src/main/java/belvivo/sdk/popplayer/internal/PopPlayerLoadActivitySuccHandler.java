/*
 * Bridge handler for "loadActivitySuccess": it replies with an empty response, posts
 * PopPlayerLoadSuccessEvent, which TranslateWebViewActivity uses to set loadSuccess and cancel its
 * pending auto-close, and records a tracking event. Because it extends the raw JSBHandler, any
 * params arrive as plain JSBRequestParams and are ignored.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerLoadActivitySuccHandler extends JSBHandler {

    public static final String TAG = "PopPlayerLoadActivitySuccHandler";

    private static final String METHOD_NAME = "loadActivitySuccess";


    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        JSBResponseEntity<String> entity = new JSBResponseEntity<>();
        callBackFunction.onCallBack(entity.toJsonString());
        PopPlayerLog.info(TAG, "接收到 loadActivitySuccess jsbridge");
        EventBus.getDefault().post(new PopPlayerLoadSuccessEvent());

        TrackManager.trackEvent("F000097");
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
