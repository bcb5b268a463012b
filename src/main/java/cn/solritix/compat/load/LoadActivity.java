/*
 * Entry activity of the launch flow. It locks portrait orientation and finishes at once when a
 * launcher MAIN intent arrives in a task it does not root. Any launch URI goes to the deep-link
 * handler. It then either jumps straight home for a cached city code, or shows the privacy or ad
 * fragment. Back presses are swallowed, and a result code of 23 from a started activity closes it.
 */
package cn.solritix.compat.load;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import app.base.AppPrefs;
import app.ids.AnimRes;
import app.resources.LayoutIds;
import app.ids.ResourceIds;
import app.launcher.DeepLinkHandler;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.track.TrackActivity;
import belvivo.sdk.track.TrackFragment;
import cn.solritix.common.extension.MainNavigator;
import app.router.ServiceRouter;

public class LoadActivity extends TrackActivity {

    private static final String TAG = "LoadActivity";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(23==resultCode){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
            LogManager.e(TAG,"orientation: " + e.getMessage());
            e.printStackTrace();
        }
        Intent intent = getIntent();

        //通过系统安装器apk打开app的时候，切到后台再从点进来需要finish自己
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {

            LogManager.e(TAG, "通过系统安装器apk打开app的时候，切到后台再从点进来需要finish自己");

            // Finishes with no transition, so the extra instance disappears without visible
            // animation.
            finish();
            overridePendingTransition(AnimRes.compat_no_anim, AnimRes.compat_no_anim);
            return;
        }

        Uri uri = null;
        if (intent != null) {

            try {
                uri = intent.getData();
            } catch (Exception e) {
            }

            // Only URIs that have a scheme and start with the app's link prefix are tracked. Every
            // non-null URI is still passed to openUrlFromJson below.
            if(uri != null && !TextUtils.isEmpty(uri.getScheme()) && uri.toString().startsWith("caocaocarapp")) {
                DeepLinkHandler.trackBuryingPoint(uri);
            }
        }

        //启动app传入的数据
        if (uri != null) {
            String src = uri.toString();
            if (!TextUtils.isEmpty(src)) {
                LogManager.e(TAG, "启动app传入的数据:" + uri.toString());
            }
            DeepLinkHandler.openUrlFromJson(uri.toString());
        }

        // A cached city code bypasses the splash: go home, push the guide with that code, then
        // clear the code so the next launch takes the normal path. No layout is set, and the
        // activity finishes 2 seconds later.
        if (!TextUtils.isEmpty(AppPrefs.getCachedCityCode())) {
            ServiceRouter.build("/main/home")
                    .withTransition(AnimRes.compat_anim_alpha_in, AnimRes.compat_anim_alpha_out)
                    .navigation(LoadActivity.this);
            MainNavigator.pushToGuide(AppPrefs.getCachedCityCode());
            AppPrefs.setCachedCityCode(null);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }
        setContentView(LayoutIds.activity_load);
        showFragment();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * An accepted protocol shows the ad fragment, otherwise the privacy fragment, replacing
     * whatever is in the content container.
     */
    public void showFragment() {
        if (shouldSkipLoad()) return;
        TrackFragment fragment;
        if (AppPrefs.isLoadProtocol()) {
            fragment = new LoadAdFragment();
        } else {
            fragment = new PrivacyProtocolFragment();
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(ResourceIds.content, fragment);
        beginTransaction.commit();
    }

    private boolean shouldSkipLoad() {

        return false;
    }
}
