/*
 * Shows a full-screen, non-focusable dialog that loads a web page in a bridge WebView over the
 * host activity, and closes itself when the page never confirms that it loaded. Loading is watched
 * by two timers on DelayHandler. The first is a 5-second timeout that stops loading and shows a
 * retry prompt unless onPageStarted clears it. The second is a 3-second auto close posted after
 * the page finishes, unless a load-success event has arrived. EventBus events received on the main
 * thread close the dialog, show the retry prompt, confirm success or supply hot zones. When hot
 * zones are set, the dialog keeps only touches inside them and forwards the rest to the activity.
 */
package belvivo.sdk.popplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import app.util2.ViewUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.popplayer.PopPlayerIds;
import belvivo.sdk.popplayer.PopPlayerLayouts;
import belvivo.sdk.popplayer.PopPlayerStrings;
import belvivo.sdk.popplayer.PopPlayerStyles;
import belvivo.sdk.popplayer.hotzone.HotZoneFrameEvent;
import belvivo.sdk.popplayer.hotzone.HotZoneMarker;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.internal.PopPlayerCloseEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.internal.PopPlayerLoadSuccessEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLoadingPage;
import belvivo.sdk.popplayer.internal.PopPlayerLog;
import belvivo.sdk.popplayer.internal.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;
import belvivo.sdk.popplayer.internal.ShowNetErrorEvent;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopPlayerDialog extends Dialog {
    /**
     * Set by the load-success event and cleared on retry; while it is true, onPageFinished does
     * not post the auto close.
     */
    private boolean loadSucceeded = false;
    public String url;
    private BridgeWebView webView;
    private Activity activity;
    private PopPlayerLoadingPage loadingPage;
    /**
     * Posted 3 seconds after onPageFinished and removed by the load-success event; if it runs, the
     * dialog dismisses itself.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            PopPlayerLog.info("PopTWebA", "enter finishRunable");
            dismiss();
        }
    };
    /**
     * Retry prompt, kept in a field so that a second error while it is showing does not open
     * another one.
     */
    private MiddleConfirmDialog errorDialog;
    /**
     * Created in startLoadTimeout from onCreate, so it runs on that thread's looper; the timeout
     * message and the auto close both go through it.
     */
    private DelayHandler handler;
    /**
     * Touch areas in dp from the latest hot-zone event; null or empty means the dialog handles
     * every touch itself.
     */
    private List<QueryHotZoneFrameJsBridge.HotZoneRect> hotZones;

    public PopPlayerDialog(Activity activity, String url) {
        super(activity, PopPlayerStyles.poplayer_dialog);

        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hotZones == null || hotZones.size() == 0) {
            return super.dispatchTouchEvent(ev);
        }

        if (!isTouchInHotZone(ev.getX(), ev.getY())) {
            if (activity != null) {
                // A new event is built from raw screen coordinates, so the activity receives the
                // touch at its position on screen rather than relative to the dialog window.
                MotionEvent event = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getRawX(), ev.getRawY(), ev.getPressure(), ev.getSize(), ev.getMetaState(), ev.getXPrecision(), ev.getYPrecision(), ev.getDeviceId(), ev.getEdgeFlags());
                activity.dispatchTouchEvent(event);
            }

            Logger.log("dispatchTouchEvent", "不在点击热区里面透传给上层");

            // Returning true marks the touch as consumed, so the dialog's own views never see
            // touches outside the hot zones.
            return true;
        } else {
            Logger.log("dispatchTouchEvent", "在热区自己消化");
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Tests the point, relative to the dialog, against each zone after converting the zone's dp
     * origin and size to pixels. A zone at x 10 dp with width 100 dp spans dpToPx(10) to
     * dpToPx(110). The point is truncated to int, and Rect.contains includes the left and top
     * edges but not the right and bottom ones.
     */
    private boolean isTouchInHotZone(float x, float y) {
        if (hotZones != null && hotZones.size() > 0) {
            for (QueryHotZoneFrameJsBridge.HotZoneRect rect : hotZones) {
                Rect itemRect = new Rect();
                itemRect.left = ViewUtil.dpToPx(rect.getPointX());
                itemRect.top = ViewUtil.dpToPx(rect.getPointY());
                itemRect.right = ViewUtil.dpToPx(rect.getPointX() + rect.getWidth());
                itemRect.bottom = ViewUtil.dpToPx(rect.getPointY() + rect.getHeight());
                Logger.log("dispatchTouchEvent", "contains: " + "x" + x + "y:" + y);
                if (itemRect.contains((int) (x), (int) (y))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 启动倒数计时
     */
    private void startLoadTimeout() {
        handler = new DelayHandler(this);
        PopPlayerLog.info("PopTWebA", "initData()" + "  -> 发送消息");
        // Message 1 reaches DelayHandler after 5 seconds and stops loading and shows the retry
        // prompt, unless onPageStarted or the error path removes it first.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * 初始化webview
     */
    private void initAndLoadPage() {

        webView = (BridgeWebView) findViewById(PopPlayerIds.translateBridgeWebView);
        loadingPage = (PopPlayerLoadingPage) findViewById(PopPlayerIds.translateLoadingPage);
        // Handlers are registered and the client is set before loadUrl, so the first page load
        // already has the bridge and the lifecycle callbacks.
        registerBridgeHandlers();
        configWebView();
        loadingPage.showLoading();
        webView.loadUrl(url);
    }

    private void configWebView() {
        // Transparent, so that areas the page leaves empty show the activity underneath.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new PopPlayerWebClient(webView));
        webView.stopLoading();
        AndroidBug5497Workaround.assistActivity(activity);
    }

    /**
     * 错误页面是否在展示
     */
    private boolean isErrorDialogShowing() {
        return errorDialog != null && errorDialog.isShowing();
    }

    /**
     * 注册 JsBridgeHandler
     */
    private void registerBridgeHandlers() {
        UXJsBridgeManager.installBridgeHandler((Context) activity, webView);
        webView.registerHandler(new PopPlayerShowNetErrorHandler());
        webView.registerHandler(new PopPlayerClosePageHandler());
        webView.registerHandler(new PopPlayerLoadActivitySuccHandler());
        webView.registerHandler(new QueryHotZoneFrameJsBridge());
    }

    /**
     * 展示网络异常弹窗
     */
    private void showNetErrorDialog() {
        // 停止计时
        if (handler != null) {
            // Clears the pending timeout and any posted auto close, so that neither fires while
            // the prompt is up.
            handler.removeCallbacksAndMessages(null);
        }

        // A prompt that is already showing is kept as it is, so repeated errors open only one.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new MiddleConfirmDialog(
                    activity,
                    activity.getResources().getString(PopPlayerStrings.sdk_pop_player_network_exception_activity_is_fail),
                    "",
                    activity.getResources().getString(PopPlayerStrings.sdk_pop_player_cancel),
                    activity.getResources().getString(PopPlayerStrings.sdk_pop_player_loading_again),
                    false,
                    new MiddleConfirmDialog.MiddleConfirmCallback() {
                        @Override
                        public void onCancel() {
                            PopPlayerLog.info("PopTWebA", "点击 cancel, 理论上不应该点击这里");
                        }

                        @Override
                        public void onLeftClick(String content) {
                            PopPlayerLog.info("PopTWebA", "取消 -> 左边点击了");
                            dismiss();
                        }

                        @Override
                        public void onRightClick(String content) {
                            PopPlayerLog.info("PopTWebA", "重新加载 -> 右边点击了");
                            loadingPage.showLoading();
                            webView.loadUrl(url);
                            // Restarts the 5-second timeout for the reload and clears the success
                            // flag, so the next onPageFinished arms the auto close again.
                            handler.sendEmptyMessageDelayed(1, 5000);
                            loadSucceeded = false;
                        }
                    }
            );

            // The prompt is built even when the activity is finishing, but it is shown only if the
            // activity is not finishing.
            if (activity.isFinishing()) {
                return;
            }

            errorDialog.show();
        }
    }

    /**
     * 终止加载 webview
     */
    private void stopWebViewLoading() {
        PopPlayerLog.info("PopTWebA", "enter stopLoadWebView()");
        webView.stopLoading();
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingPage() {
        PopPlayerLog.info("PopTWebA", "enter stopLoading()");
        loadingPage.hideLoading();
    }

    /**
     * 释放 webview bridge
     */
    private void destroyBridge() {

        // Releases the bridge state that registerBridgeHandlers installed for this activity.
        UXJsBridgeManager.destory(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册
        EventBus.getDefault()
                .register(this);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(activity)
                .inflate(PopPlayerLayouts.sdk_pop_player_view, null, false);
        setContentView(view);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every existing window flag with NOT_FOCUSABLE alone, so the
        // dialog window does not take input focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);

        // 点击空白区域时不消失
        setCanceledOnTouchOutside(false);
        startLoadTimeout();

        // A null or empty URL closes the dialog at once without looking up or loading the WebView.
        if (TextUtils.isEmpty(url)) {
            dismiss();
            return;
        }
        initAndLoadPage();

        // Back presses do not close the dialog; it closes only through the events, the auto close
        // or the prompt's cancel button.
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //注销
        EventBus.getDefault()
                .unregister(this);

        destroyBridge();
        // webView stays null when the URL was empty, so it is checked before use.
        if(webView != null) {
            webView.stopLoading();
        }

        // 停止 3s 计时器
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 页面加载成功后收到消息, 取消自动关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccEvent(PopPlayerLoadSuccessEvent event) {
        PopPlayerLog.info("PopTWebA", "接收到  LoadActySuccEvent ");
        loadSucceeded = true;
        // Removes only a pending auto close; with loadSucceeded now true, a later onPageFinished
        // will not post it again.
        handler.removeCallbacks(finishRunnable);
    }

    /**
     * 收到关闭页面的 EventBus, 关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
        PopPlayerLog.info("PopTWebA", "收到关闭页面的 EventBus");
        dismiss();
    }

    /**
     * 展示网络异常弹窗的 EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(ShowNetErrorEvent event) {
        PopPlayerLog.info("PopTWebA", "收到展示 网络异常的 EventBus");
        showNetErrorDialog();
    }

    /**
     * 收起弹层的 EventBus, 弹窗没有飞向目标的动画, 直接关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetractEvent(HotZoneMarker event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHotFrame(HotZoneFrameEvent event) {
        // Null params or data leave the previous zones in place; otherwise the new list replaces
        // them, and an empty list turns hot-zone filtering off.
        QueryHotZoneFrameJsBridge.Params params = event.getParams();
        if (params != null && params.getData() != null) {
            hotZones = params.getData().getHotZones();
        }
    }

    /**
     * Drives the timers from the page's load steps: a page start cancels the timeout, a page
     * finish hides the loader and arms the auto close, and an error opens the retry prompt.
     */
    public class PopPlayerWebClient extends BridgeWebViewClient {
        public PopPlayerWebClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopPlayerLog.info("PopTWebA", "onPageFinished()" + " -> isExceptionShowing=" + isErrorDialogShowing());

            stopLoadingPage();

            // While the retry prompt is showing, no auto close is armed, so the choice is left to
            // the user.
            if (!isErrorDialogShowing()) {
                // 未收到加载成功消息时, 3 秒后自动关闭
                if (!loadSucceeded && handler != null) {
                    handler.postDelayed(finishRunnable, 3000);
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            PopPlayerLog.info("PopTWebA", "onPageStarted() -> " + url);

            //移除超时计时
            if (handler != null) handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopPlayerLog.error("PopTWebA", "onReceivedError() -> ");
            //弹出加载失败弹窗
            showNetErrorDialog();

            //停止加载网页
            PopPlayerDialog.this.webView.stopLoading();

            // Records the load failure with the tracking service under a fixed event id.
            TrackManager.trackEvent("F000086");
        }
    }

    /**
     * Static, and holds the dialog only weakly, so a pending delayed message does not keep a
     * closed dialog in memory; once the dialog has been collected, the message is dropped.
     */
    static class DelayHandler extends Handler {
        private WeakReference<PopPlayerDialog> activityRef;

        public DelayHandler(PopPlayerDialog activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1, the load timeout, is handled here; the auto close arrives as a
            // posted Runnable instead.
            if (msg.what == 1) {
                PopPlayerDialog activity = activityRef.get();
                PopPlayerLog.info("PopTWebA", "handleMessage() -> activity=" + activity);
                //空安全
                if (activity == null) {
                    return;
                }

                //终止加载网页
                activity.stopWebViewLoading();

                //展示网络异常弹窗
                activity.showNetErrorDialog();
            }
        }
    }
}
