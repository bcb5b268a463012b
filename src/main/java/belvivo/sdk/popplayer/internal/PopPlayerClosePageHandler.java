/*
 * JS bridge handler for "closeTranslateWebView": it replies to the page at once with an empty
 * response entity and then acts on animateType. Type 1 posts a PopPlayerCloseEvent and navigates
 * to a notification route. Type 2 posts a HotZoneMarker, which TranslateWebViewActivity answers
 * with a shrink animation before finishing, and navigates to the retract route. Any other value,
 * including the int default 0, only posts the close event. A tracking event is recorded for every
 * type.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.popplayer.hotzone.HotZoneMarker;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

import app.router.ServiceRouter;

public class PopPlayerClosePageHandler extends JSBHandler<PopPlayerClosePageHandler.Params> {

    public static final String TAG = "PopPlayerClosePageHandler";
    private static final String METHOD_NAME = "closeTranslateWebView";


    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {

        PopPlayerLog.info(TAG, "接收到 close页面 jsbridge");
        JSBResponseEntity<String> entity = new JSBResponseEntity<>();
        // The reply goes back to the page before any event is posted or route is opened.
        callBackFunction.onCallBack(entity.toJsonString());
        int animType = params.getAnimateType();
        if (animType == 1) {
            // 判断类型,通知
            EventBus.getDefault().post(new PopPlayerCloseEvent());

            try {
                // Navigation failures are swallowed so that the tracking call at the end still
                // runs.
                ServiceRouter.navigate("/connectSpecialCar/notiManager");
            } catch (Exception e) {
            }
        } else if (animType == 2) {
            // 收起动画：页面飞向目标位置后关闭
            EventBus.getDefault().post(new HotZoneMarker());
            try {
                ServiceRouter.navigate("/poplayer/retract");
            } catch (Exception e) {

            }
        } else {
            // 默认是退出
            EventBus.getDefault().post(new PopPlayerCloseEvent());
        }


        TrackManager.trackEvent("F000082");
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * animateType stays 0 unless it is set, which falls through to the plain close branch.
     */
    public static class Params extends JSBRequestParams {

        private int animateType;


        public int getAnimateType() {
            return animateType;
        }

        public void setAnimateType(int animateType) {
            this.animateType = animateType;
        }
    }
}
