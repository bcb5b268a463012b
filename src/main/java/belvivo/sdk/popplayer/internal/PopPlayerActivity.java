/*
 * Hosts a BridgeWebView that another component creates and hands over through a static soft
 * reference, moving that existing view into this activity's container instead of building a new
 * one. setCachedWebView has to be called before the activity starts; if nothing was cached, or the
 * garbage collector has cleared the reference, onCreate finishes at once. While it lives, the
 * activity listens on EventBus so that a PopPlayerCloseEvent closes it on the main thread. On
 * destroy it detaches the web view from its container and clears the view's activity link.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import belvivo.sdk.popplayer.PopPlayerIds;
import belvivo.sdk.popplayer.PopPlayerLayouts;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopPlayerActivity extends Activity {

    /**
     * Static, so it outlives any single activity instance; being soft, it can be cleared under
     * memory pressure before the activity reads it.
     */
    private static SoftReference<BridgeWebView> cachedWebView;

    private FrameLayout container;


    /**
     * Returns null both when nothing was cached and when the referent has been collected.
     */
    private BridgeWebView getCachedWebView(){
        if(cachedWebView != null && cachedWebView.get() != null){
            return cachedWebView.get();
        }else{
            return null;
        }
    }

    /**
     * Replaces any earlier cached view; the next onCreate picks up this one.
     */
    public static void setCachedWebView(BridgeWebView webView){
        cachedWebView = new SoftReference<>(webView);
    }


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

        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (OsUtils.isMarshmallowLater()) {
            UXJsBridgeManager.setStatusBarFont(false);
        }
        immersionBar.statusBarDarkFont(UXJsBridgeManager.isStatusFontDark());
        immersionBar.init();

        // Registered before the null check below, so the unregister in onDestroy is paired with it
        // even when the activity finishes early.
        EventBus.getDefault().register(this);


        BridgeWebView webView = getCachedWebView();
        if(webView == null){
            finish();
            return;
        }
        /*
         * 初始化页面
         *
         */
        setContentView(PopPlayerLayouts.sdk_pop_player_activity);

        this.container = findViewById(PopPlayerIds.container);
        // A View can have only one parent, and adding it while it is attached elsewhere throws
        // IllegalStateException, so it is detached from its previous host first.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        this.container.addView(webView);

        webView.setActivity(this);

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁

        EventBus.getDefault().unregister(this);

        BridgeWebView webView = getCachedWebView();

        // The activity link is cleared only while the view still sits in this container; if
        // another host has since taken the view, that host's link is left alone.
        if (webView != null && container != null && webView.getParent() == container) {
            webView.setActivity(null);
        }

        if (container != null) {
            // Empties the container so the cached view is free to be attached to its next host.
            container.removeAllViews();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerCloseEvent event) {
        PopPlayerLog.info("TAG", "收到关闭页面的 EventBus");
        finish();
    }

}
