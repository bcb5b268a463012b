/*
 * Drives the splash-ad screen. On view creation it starts device and time reporting and prepares
 * the map cache. It then either goes home at once on the first launch, or requests an ad with a
 * 500 ms deadline. An ad received in time gets a full-screen image, a 4-second countdown and, once
 * the image is set, a skip button and tap area. Every exit goes through navigateHome. A single
 * Handler carries the countdown ticks, the timeout and the delayed finish, and is cleared when the
 * view is destroyed.
 */
package cn.solritix.compat.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.AppPrefs;
import app.ids.AnimRes;
import app.resources.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringResources;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import app.util2.ViewUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.map.main.CaoCaoMapManager;
import belvivo.sdk.track.TrackFragment;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.solritix.common.extension.MainNavigator;
import cn.solritix.compat.DTO.AdvertiseDTO;

import com.amap.api.maps.MapsInitializer;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.device.oaid.OaidReporter;
import app.router.ServiceRouter;

import java.io.File;

public class LoadAdFragment extends TrackFragment implements View.OnClickListener {
    private View rootView;

    private UXImageView adImage;
    private ImageView adLogo;

    private HomeLoadPresenter adLoader;
    /**
     * adLoaded and adTimedOut settle the race between onAdReceived and the 500 ms timeout.
     * Whichever runs first sets its flag, and the other then neither shows the ad nor navigates.
     */
    private boolean adLoaded = false;
    private boolean adTimedOut = false;
    private int countdown = 0;// 跳过倒计时
    /**
     * Message code for the one-second countdown ticks.
     */
    private static int countdownWhat = 100;
    private View adClickView;

    private AdvertiseDTO advert;
    private View clickContainer;
    private View clickBtnContainer;
    private TextView jumpCountText;
    private View adContainer;
    private TextView clickText;
    /** 点击跳过或广告结束后已经请求了跳转首页，若此标志为false则后面的跳转不再执行 */
    private boolean skipRequested;

    /**
     * Each tick decrements countdown. Below 1 it runs jumpRunnable; otherwise it updates the label
     * and schedules the next tick. Starting from 4, the label shows 3, then 2, then 1, and the
     * fourth tick reaches 0 and goes home about 4 seconds after loadAdImage ran.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == countdownWhat) {
                countdown--;

                if (countdown < 1) {
                    jumpRunnable.run();
                } else {
                    jumpCountText.setText(getString(StringResources.load_jump) + " " + countdown);
                    handler.sendEmptyMessageDelayed(countdownWhat, 1000);
                }
            }
        }
    };
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            skipRequested = true;
            navigateHome(null);
        }
    };

    /**
     * Deadline for the ad: if none was received within 500 ms, go home without one.
     */
    private void scheduleTimeout() {
        handler.postDelayed(() -> {
            adTimedOut = true;
            if (!adLoaded) {
                skipRequested = true;
                navigateHome(null);
            }
        }, 500);
    }

    /**
     * Stops the countdown, then goes home, handing the ad's jump URL to pushToGuide when it is
     * non-empty.
     */
    private void skipToAdDetail() {
        handler.removeCallbacks(jumpRunnable);
        handler.removeMessages(countdownWhat);

        skipRequested = true;
        String url = null;
        if (advert != null) {
            url = !TextUtils.isEmpty(advert.getJumpUrl()) ? advert.getJumpUrl() : null;
        }

        navigateHome(url);
    }

    /**
     * Height over width in pixels. For example, 1080×2340 gives about 2.17, and 1080×1920 gives
     * 1.777…, which is not above 1.78.
     */
    private float getScreenRatio() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return (float) screenHeight / screenWidth;
    }

    private void initViews() {
        adContainer = rootView.findViewById(ResourceIds.load_rl_ad_container);
        clickText=rootView.findViewById(ResourceIds.load_area_click_text);
        rootView.findViewById(ResourceIds.load_ad_jump)
                .setOnClickListener(this);
        adLogo = rootView.findViewById(ResourceIds.load_iv_ad_logo);
        jumpCountText = rootView.findViewById(ResourceIds.load_tv_jump);
        clickContainer = rootView.findViewById(ResourceIds.load_area_click_container);
        clickContainer.setOnClickListener(new ClickProxy(1500, this));
        clickBtnContainer = rootView.findViewById(ResourceIds.load_area_click_btn_container);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) jumpCountText.getLayoutParams();
        // Adds the status bar height to the label's top margin so the countdown sits below the
        // status bar.
        lp.setMargins(lp.leftMargin, lp.topMargin + StatusBarHeight.getStatusBarHeight(getContext()), lp.rightMargin, lp.bottomMargin);
        jumpCountText.setLayoutParams(lp);
    }

    /**
     * Requests an ad only when the network is available, but arms the 500 ms timeout either way,
     * so an offline launch still moves on.
     */
    private void onAdLoadFailed() {
        if (NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
            adLoader.loadAdvertise();
        }
        scheduleTimeout();
    }

    /**
     * Called when the image fails to load: hides the ad and leaves at once.
     */
    private void skipAd() {
        sg(adContainer);
        skipAdvertise();
    }

    /**
     * With a jump URL, the image itself is not clickable and the click bar appears, raised 60 dp
     * when fullClickArea is true (a single picture, or a ratio above 1.78) and 30 dp otherwise.
     * Without one, image taps go through skipToAdDetail, which then carries no URL home.
     */
    private void showAdClickArea(AdvertiseDTO data, boolean fullClickArea) {
        rootView.findViewById(ResourceIds.load_ad_jump).setVisibility(View.VISIBLE);
        sg(adLogo);

        clickText.setText("点击跳转详情页");
        String jumpUrl = data.getJumpUrl();
        if (!TextUtils.isEmpty(jumpUrl)) {
            adClickView.setOnClickListener(null);
            clickContainer.setVisibility(View.VISIBLE);

            int normalMargin = ViewUtil.dpToPx(30);
            int adapterMargin = fullClickArea ? ViewUtil.dpToPx(60) : normalMargin;
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) clickContainer.getLayoutParams();
            rlp.bottomMargin = adapterMargin;
            clickContainer.setLayoutParams(rlp);
        } else {
            adClickView.setOnClickListener(new ClickProxy(1500, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1.5s内只响应一次点击
                    skipToAdDetail();
                }
            }));
            clickContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The first launch skips the ad entirely and clears the first-enter flag; later launches go to
     * ad loading.
     */
    private void checkLaunchState() {
        if (AppPrefs.isFirstEnter()) {
            skipRequested = true;
            AppPrefs.markAppNotFirstEnter();
            navigateHome(null);
        } else {
            onAdLoadFailed();
        }
    }

    /**
     * Points the map SDK's cache at a folder under the app's external Downloads directory. This
     * happens only for map type 1 and unless the preference switch is on, and any exception is
     * ignored.
     */
    private void configureMapCache() {
        if (AppPrefs.getBoolean("mapCacheCloseSwitch"))
            return;

        if (CaoCaoMapManager.getMapType() == 1) {
            try {
                final File dir = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "cccx" + File.separator + "amap");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                MapsInitializer.sdcardDir = dir.getAbsolutePath();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void createAdImageView() {
        // The same view is both the image target and the click target; it fills the holder frame.
        adClickView = adImage = new UXImageView(requireContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adClickView.setLayoutParams(p);

        FrameLayout adHolder = (FrameLayout) rootView.findViewById(ResourceIds.load_ad_holder);
        adHolder.addView(adClickView);
    }

    private void loadAdImage(AdvertiseDTO data) {
        sv(adContainer);
        rootView.findViewById(ResourceIds.load_ad_jump).setVisibility(View.INVISIBLE);
        sg(adLogo);

        // With two or more URLs, a screen taller than 1.78 takes the first and keeps the full
        // click area; otherwise it takes the second with the smaller margin. With a single URL,
        // the first is used.
        boolean fullClickArea = true;
        String url;
        if (data.getBannerPictureAttachment().size() > 1) {
            if (getScreenRatio() > 1.78) {
                url = data.getBannerPictureAttachment().get(0);
            } else {
                url = data.getBannerPictureAttachment().get(1);
                fullClickArea = false;
            }
        } else {
            url = data.getBannerPictureAttachment().get(0);
        }

        String url1 = "";
        if (!TextUtils.isEmpty(url)) {
            // WebP and GIF URLs are used as given, and others go through formatUrl. An empty URL
            // leaves url1 as the empty string.
            if (url.toLowerCase().contains(".webp")||url.toLowerCase().contains(".gif")) {
                url1 = url;
            } else {
                url1 = UXImageLoader.formatUrl(url);
            }
        }
        UXImageLoader.Builder builder = UXImageLoader.builder(adImage);
        builder.setBorder(1, true);
        builder.setAutoPlay(false);
        builder.setUrl(url1);
        boolean finalFullClickArea = fullClickArea;
        builder.setCallback(new UXImageLoader.LoadCallback() {
            @Override
            public void onLoadStart(String url) {

            }

            @Override
            public void onError(Throwable error) {
                skipAd();
            }

            @Override
            public void onImageSet(String url, Bitmap bitmap, Animatable anim) {
                // The skip button and click area appear only after the image is set, while the
                // countdown below starts regardless.
                showAdClickArea(data, finalFullClickArea);
            }
        });
        builder.show();

        handler.removeCallbacks(jumpRunnable);
        countdown = 4;
        jumpCountText.setText(getString(StringResources.load_jump) + " " + countdown);
        handler.sendEmptyMessageDelayed(countdownWhat, 1000);
    }

    /**
     * Acts only when skipRequested is set, which every caller does just before calling. The finish
     * is posted 2 seconds out and only while the activity is alive; onDestroyView drops it if the
     * view goes first.
     */
    private void navigateHome(String url) {
        if (skipRequested) {
            ServiceRouter.build("/main/home")
                    .withTransition(AnimRes.compat_anim_alpha_in, AnimRes.compat_anim_alpha_out)
                    .navigation(getActivity());

            if (!TextUtils.isEmpty(url)) {
                MainNavigator.pushToGuide(url);
            }

            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                }, 2000);
            }
        }
    }

    private void initData() {
        OaidReporter.updateOaid();

        adLoader.initApi();
        adLoader.syncServerTime();
        configureMapCache();

        adLoader.reportDeviceInfo();

        // Runs last because on a first launch it navigates home immediately.
        checkLaunchState();
    }

    public void setServerTimeOffset(long offset) {
        // Stores the passed value minus the current local time. For example, 1,000,500 passed at
        // local time 1,000,000 stores 500.
        RetrofitConfig.getInstance().getSettings().getTimeConfig().timeOffset = offset - System.currentTimeMillis();
    }

    public void skipAdvertise() {
        // Clears every pending tick, timeout and post before leaving, and marks the deadline
        // passed so a late ad is not shown.
        handler.removeCallbacksAndMessages(null);

        adTimedOut = true;
        skipRequested = true;
        navigateHome(null);
    }

    public void onAdReceived(AdvertiseDTO data) {
        advert = data;
        if (!adTimedOut) {
            adLoaded = true;
            skipRequested = true;
            createAdImageView();
            loadAdImage(advert);
        }
    }

    @Override
    public void onClick(View v) {
        // The skip button stops the countdown and goes home without a URL; the click bar leaves
        // through skipToAdDetail with the ad's link.
        if (v.getId() == ResourceIds.load_ad_jump) {
            handler.removeCallbacks(jumpRunnable);
            handler.removeMessages(countdownWhat);

            skipRequested = true;
            navigateHome(null);
        } else if (v.getId() == ResourceIds.load_area_click_container) {
            skipToAdDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackManager.trackEventWithSource("F000226", "");
        adLoader = new HomeLoadPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.load_frg_load, null);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued countdown ticks, the timeout and the delayed finish so none of them runs
        // against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void sg(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void sv(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
