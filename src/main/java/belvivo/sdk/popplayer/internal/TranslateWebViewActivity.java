/*
 * A transparent web page, opened through the route "/poplayer/translateWebview", that loads a URL
 * and closes itself when the page asks to, fails, or never confirms it is ready. A TimeoutHandler
 * drives two timers: a 5-second load timeout that stops loading and shows a retry dialog, and
 * finishRunnable, armed 3 seconds after a page finishes, which closes the activity unless a
 * loadActivitySuccess call arrives first. Bridge handlers registered on the web view post EventBus
 * events that come back to this activity's subscriber methods, but only while it is started. A
 * HotZoneMarker makes the page shrink toward a view position fetched from another service before
 * the activity finishes.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.popplayer.PopPlayerIds;
import belvivo.sdk.popplayer.PopPlayerLayouts;
import belvivo.sdk.popplayer.PopPlayerStrings;
import belvivo.sdk.popplayer.hotzone.HotZoneMarker;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResponse;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.immersionbar.ImmersionBar;

import app.router.ServiceRouter;
import app.router.core.RouterCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/poplayer/translateWebview")
public class TranslateWebViewActivity extends Activity {

    /**
     * Created in initData2 before the URL check, so it is non-null for the rest of the activity's
     * life.
     */
    private TimeoutHandler handler;

    private BridgeWebView webView;

    private PopPlayerLoadingPage loadingPage;

    private MiddleConfirmDialog dialog;

    @Autowired
    public String url;

    /**
     * Set by PopPlayerLoadSuccessEvent and cleared on retry; while it is true, onPageFinished does
     * not arm the auto-close.
     */
    private boolean loadSuccess = false;


    /**
     * Posted 3 s after onPageFinished; it is removed when the load-success event arrives, when a
     * new page starts, or when the error dialog is shown.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            PopPlayerLog.info("PopTWebA", "enter finishRunable");
            finish();
            TrackManager.trackEvent("F000098");
        }
    };


    /*
    去掉 activity出栈时候的动画
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills url from the "url" extra; the "popUrl" extra below is used only when that is
        // empty.
        RouterCore.getInstance().inject(this);

        /*
         * 初始化页面
         *
         */
        setContentView(PopPlayerLayouts.sdk_pop_player_activity_translate_web_view);

        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("popUrl");
        }

        // The 5 s timeout is queued before the empty-URL check, so an early finish still leaves a
        // message pending, which onDestroy clears.
        initData2();

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        initView();

        TrackManager.trackEvent("F000087");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁
        PopPlayerLog.info("PopTWebA", "enter  onDestroy() ");
        destroyBridge();

        if (webView != null) {
            webView.stopLoading();
        }

        // Drops the pending timeout message and finishRunnable so that neither runs against a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        TrackManager.trackEvent("F000088");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so close, error and success events posted
        // while the activity is stopped are not delivered to it. The isRegistered checks keep
        // EventBus from throwing on a double register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void changePageStyle2() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (OsUtils.isMarshmallowLater()) {
            UXJsBridgeManager.setStatusBarFont(false);
        }
        // Below Lollipop the ImmersionBar is never initialized; only the flag reset above happens.
        if (!OsUtils.isLollipopLater()) {
            return;
        }
        boolean isDark = UXJsBridgeManager.isStatusFontDark();
        PopPlayerLog.info("PopTWebA", "changePageStyle() -> isDark= " + isDark);
        immersionBar.statusBarDarkFont(isDark);
        immersionBar.init();
    }

    private void initData2() {
        handler = new TimeoutHandler(this);
        PopPlayerLog.info("PopTWebA", "initData()  -> 发送消息");
        // Message what = 1 fires TimeoutHandler.handleMessage after 5000 ms unless onPageStarted
        // or the error dialog cancels it first.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    private void initView() {
        webView = findViewById(PopPlayerIds.translateBridgeWebView);
        loadingPage = findViewById(PopPlayerIds.translateLoadingPage);
        // Handlers, status bar and client are set up before loadUrl so that the first page load
        // already sees them.
        registerHandlers();
        changePageStyle2();
        setupWebView();
        loadingPage.showLoading();
        webView.loadUrl(url);
    }

    private void setupWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new PageWebViewClient(webView));
        webView.stopLoading();

        AndroidBug5497Workaround.assistActivity(this);
    }

    private boolean isExceptionShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void registerHandlers() {
        UXJsBridgeManager.installBridgeHandler((Context) this, webView);
        webView.registerHandler(new PopPlayerShowNetErrorHandler());
        webView.registerHandler(new PopPlayerClosePageHandler());
        webView.registerHandler(new PopPlayerLoadActivitySuccHandler());
        webView.registerHandler(new QueryHotZoneFrameJsBridge());

    }

    /**
     * Clears every pending message first, so neither the timeout nor the auto-close fires while
     * the dialog is up. If a dialog is already showing, no second one is built, but the tracking
     * event is still recorded; if the activity is finishing, the method returns before both show
     * and tracking.
     */
    private void showNetworkErrorDialog() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (dialog == null || !dialog.isShowing()) {
            dialog = new MiddleConfirmDialog(TranslateWebViewActivity.this,
                    getResources().getString(PopPlayerStrings.sdk_pop_player_network_exception_activity_is_fail),
                    "",
                    getResources().getString(PopPlayerStrings.sdk_pop_player_cancel),
                    getResources().getString(PopPlayerStrings.sdk_pop_player_loading_again), false, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onCancel() {

                    PopPlayerLog.info("PopTWebA", "点击 cancel, 理论上不应该点击这里");
                }

                @Override
                public void onLeftClick(String s) {
                    PopPlayerLog.info("PopTWebA", "取消 -> 左边点击了");
                    finish();

                    TrackManager.trackEvent("F000084");
                }

                @Override
                public void onRightClick(String s) {
                    PopPlayerLog.info("PopTWebA", "重新加载 -> 右边点击了");
                    // A retry restarts the load, re-arms the 5 s timeout and clears loadSuccess,
                    // so the next onPageFinished arms the auto-close again.
                    loadingPage.showLoading();
                    webView.loadUrl(url);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    loadSuccess = false;

                    TrackManager.trackEvent("F000085");
                }
            });

            if (isFinishing()) {
                return;
            }

            dialog.show();
        }

        TrackManager.trackEvent("F000090");
    }

    private void stopLoadWebView2() {
        PopPlayerLog.info("PopTWebA", "enter stopLoadWebView()" );
        webView.stopLoading();
    }

    private void stopLoading2() {
        PopPlayerLog.info("PopTWebA", "enter stopLoading()" );
        loadingPage.hideLoading();
    }

    private void destroyBridge() {
        UXJsBridgeManager.destory(this);
    }

    /**
     * Static, holding the activity weakly, so queued messages do not keep a finished activity
     * alive. It is built on the main thread in onCreate, so its messages run on the main looper.
     */
    static class TimeoutHandler extends Handler {
        private WeakReference<TranslateWebViewActivity> activityRef;

        public TimeoutHandler(TranslateWebViewActivity activity) {
            activityRef = new WeakReference<TranslateWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TranslateWebViewActivity activity = activityRef.get();
                PopPlayerLog.info("PopTWebA", "handleMessage() -> activity=" + activity);
                if (activity == null) {
                    return;
                }
                activity.stopLoadWebView2();
                activity.showNetworkErrorDialog();
            }
            // Recorded for every message, even when the activity is already gone.
            TrackManager.trackEvent("F000089");
        }
    }


    public class PageWebViewClient extends BridgeWebViewClient {
        public PageWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            PopPlayerLog.info("PopTWebA", "onPageFinished() -> isExceptionShowing=" + isExceptionShowing());

            stopLoading2();

            // Example: the page finishes at t, and if no loadActivitySuccess arrives by t + 3 s,
            // finishRunnable closes the activity. It is not armed while the error dialog shows or
            // after success.
            if (!isExceptionShowing() && !loadSuccess && handler != null) {
                handler.postDelayed(finishRunnable, 3000);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopPlayerLog.info("PopTWebA", "onPageStarted() -> " + url);

            // Any page start cancels the 5 s timeout and any pending auto-close, so the timeout
            // only covers the time until the first page begins loading.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            PopPlayerLog.error("PopTWebA", "onReceivedError() -> " );
            // Every error this callback reports brings up the retry dialog, which also cancels the
            // timers.
            showNetworkErrorDialog();
            TranslateWebViewActivity.this.webView.stopLoading();

            TrackManager.trackEvent("F000086");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
        PopPlayerLog.info("PopTWebA", "收到关闭页面的 EventBus");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(ShowNetErrorEvent event) {
        PopPlayerLog.info("PopTWebA", "收到展示 网络异常的 EventBus");
        showNetworkErrorDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccEvent(PopPlayerLoadSuccessEvent event) {
        PopPlayerLog.info("PopTWebA", "接收到  LoadActySuccEvent ");
        loadSuccess = true;
        handler.removeCallbacks(finishRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPoplayerAnim(HotZoneMarker hotZoneUpdate) {
        try {
            // Asks the "/home/getWelfareView" service for a target view rectangle. Any failure,
            // such as a missing service, a missing key (unboxing null) or a non-Integer value,
            // lands in the catch and finishes without animating. When data is null, nothing
            // happens and the page stays open.
            ServiceResponse map = ((UXService) ServiceRouter.getService("/home/getWelfareView")).call(new HashMap<String, Object>());
            if (map.getData() != null) {
                Map<String, Object> data = map.getData();
                int vx, vy, vw, vh;
                vx = (Integer)data.get("view_point_x");
                vy = (Integer)data.get("view_point_y");
                vw = (Integer)data.get("view_width");
                vh = (Integer)data.get("view_height");
                animateFinish(vx, vy, vw, vh);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finish();
        }
    }

    /***
     * 简单算法:
     * 1, 传过来的vx + vy == 0 直接销毁
     *
     * 参数解释：

     vx，vy 代表目标点距离屏幕的距离

       vw，vh  代表目标点的宽和高

       centerX，centerY 代表目标点中心位置

       centerSX，centerSY 代表屏幕中心位置
     */
    private void animateFinish(int vx, int vy, int vw, int vh) {
        // A zero-size target cannot be shrunk toward, so the activity closes without animating.
        if (vw == 0 || vh == 0) {
            LogManager.i("PopTWebA", "animFinish vw == 0 || vh == 0");
            finish();
            return;
        }
        // The sum test also matches opposite signs; for example vx = 30 and vy = -30 closes at
        // once.
        if (vx + vy == 0) {
            LogManager.i("PopTWebA", "animFinish vx + vy == 0");
            finish();
            return;
        }
        // Example: vx = 100, vy = 200, vw = 80, vh = 40 gives centerX = 140 and centerY = 220.
        int centerX = vw / 2 + vx;
        int centerY = vh / 2 + vy;
        int centerSX = DeviceUtil.getWidth() / 2;
        int centerSY = DeviceUtil.getHeight() / 2;

        LogManager.i("PopTWebA", "animFinish centerX:" + centerX);
        LogManager.i("PopTWebA", "animFinish centerY:" + centerY);
        LogManager.i("PopTWebA", "animFinish centerSX:" + centerSX);
        LogManager.i("PopTWebA", "animFinish centerSY:" + centerSY);

        // With the same numbers on a 1080 x 1920 screen, ratioX = (100 + 20) / 1080 ≈ 0.111 and
        // ratioY = (200 - 10) / 1920 ≈ 0.099.
        float ratioX = (vx * 1.0f + vw * 0.25f) / DeviceUtil.getWidth();
        float ratioY = (vy * 1.0f - vh * 0.25f) / DeviceUtil.getHeight();

        Animation translateAnimation = new TranslateAnimation(0,
                centerX,
                0,
                centerY);
        translateAnimation.setFillAfter(true);
        // Shrinks from full size to 1% around a pivot that is a fraction of the web view's own
        // width and height, taken from the ratios above.
        ScaleAnimation scaleAnimationX = new ScaleAnimation(1, 0.01f, 1, 0.01f,
                Animation.RELATIVE_TO_SELF, ratioX,
                Animation.RELATIVE_TO_SELF, ratioY);
        scaleAnimationX.setFillAfter(true);

        // The set runs for 500 ms; when it ends, the listener hides the web view and then finishes
        // the activity.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimationX);
        animationSet.setDuration(500);
        webView.clearAnimation();
        webView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                webView.setVisibility(View.INVISIBLE);
                finish(); // 动画结束再销毁
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
