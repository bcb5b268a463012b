/*
 * Hosts a JS-bridge WebView in a fragment that has its own navigation bar, progress bar, error
 * pages and file-upload flow. Arguments are injected in onCreate. onCreateView then builds the
 * views, registers the bridge, installs the two clients defined below and loads either a URL or
 * raw HTML. The clients write shared fields (mProgress, mShowWebViewProgress, failurl,
 * toolboxValue, the upload callbacks and uriForFile), which the progress runnable, the retry logic
 * and onActivityResult read later. Static setters configure every instance at once, and onDestroy
 * detaches and destroys the WebView and drops pending progress updates.
 */
package belvivo.sdk.webview.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.picker.H5LocalUtil;
import belvivo.sdk.webview.handler.picker.ImageBase64Util;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.url.UXUriDto;
import belvivo.sdk.webview.url.UXUriUtils;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.IntentUtils;
import belvivo.sdk.webview.utils.OsUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.router.ServiceRouter;

import top.zibin.luban.Luban;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 使用UxFragment的时候需要实现 OnRightNaviClickListener 并调用setOnRightNaviListener
 */
@Route(path = "/uxwebview/fragment")
public class UXWebViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in initView unless one was supplied earlier through setWvContent. It is placed at
     * the back of the content frame and destroyed in onDestroy.
     */
    private BridgeWebView mWvContent;
    /**
     * These navigation, error and progress views are looked up in initView, so they stay null
     * until onCreateView has run; the public setters that touch them depend on that.
     */
    public ImageView mBack;
    public TextView mTvTitle;
    public TextView mTvRightMessage;
    public ImageView mIvRightImg;
    public ViewGroup mErrorContainer;
    public View mErrorNaviBackContainer;
    public ImageView mIvError;
    public TextView mTvError;
    public ProgressBar mPbProgress;
    public View mNaviContainer;
    public View mNaviBgView;
    public View mNaviShade;
    public ImageView mClose;
    /**
     * Holds the fullscreen video view while onShowCustomView is active. It is shown while
     * mContentLayout is hidden, and the reverse happens when the video is hidden.
     */
    private FrameLayout mCustomLayout;
    // 自定义错误布局
    private View mCustomizedErrorContainer;

    // 自定义无网络布局
    private View mCustomizedNoNetworkContainer;
    /**
     * Wraps the normal page content. onShowCustomView hides it while a video is fullscreen.
     */
    private View mContentLayout;

    private View mRootView;

    // 参数设置
    @Autowired(name = "url")
    String mUrl;

    /**
     * Filled by ServiceRouter.inject in onCreate, like mUrl above. This HTML is loaded only when
     * mUrl is empty.
     */
    @Autowired(name = "H5_code")
    String mH5Code;

    /**
     * 是否是纯Fragment加载的,默认true
     */
    @Autowired
    boolean mIsOnlyFragment = true;

    /**
     * Top margin in pixels given to the error page's back container in initView. Zero or negative
     * values leave the layout margin unchanged.
     */
    @Autowired
    public int mNeedAddHeight;

    /**
     * Read once in changeWebViewView. Values 1, 2 and 3 hide parts of the navigation bar; 0 only
     * decides the shade; any other value changes nothing.
     */
    @Autowired(name = "pageStyle")
    int mPageStyle = 0;

    /**
     * When this equals "onlyCamera", image uploads skip the chooser and open the camera directly,
     * after the camera permission check.
     */
    @Autowired(name = "cameraType")
    String mCameraType;

    /**
     * Intent action that finish starts before closing the activity, when it is not empty.
     */
    @Autowired(name = "pending_start_action")
    String mPendingAction;

    //onStart时回调的函数队列
    protected List<CallBackFunction> mCallBackFunctions;

    /**
     * 错误页面返回按钮
     */
    private ImageView mErrorBack;
    /**
     * 从url参数解析出的工具箱配置，-1表示未配置
     */
    private int toolboxValue = -1;

    /**
     * Retry sources read by loadRetry. initData records them when it starts offline, and
     * onReceivedError overwrites failurl with the URL that failed.
     */
    private String failH5Code;
    public String failurl;

    /**
     * Uri of the file the camera writes into. It is returned to the page when the result intent
     * carries no data, which is the usual case for EXTRA_OUTPUT captures.
     */
    private Uri uriForFile;
    /**
     * One request code is shared by every chooser and camera launch, so onActivityResult tells the
     * flows apart by which upload callback is non-null.
     */
    private static final int MULTI_INTENT_REQUEST_CODE = 101;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final String MEDIA_TYPE_VIDEO = "video";
    private static final String MEDIA_TYPE_IMAGE = "image";
    /**
     * Set to true by onPageStarted. onProgressChanged posts the runnable only while this is true,
     * and the runnable's first run resets the bar to 0 and clears the flag, so each page start
     * begins one self-reposting loop.
     */
    private boolean mShowWebViewProgress;//新页面开始加载时重置进度条
    // 状态栏顶部遮罩是否可见
    private boolean misTopMantleVisible = true;
    /**
     * Upload callbacks for the old openFileChooser entry points (mUploadMessage) and for
     * onShowFileChooser (mUploadCallbackAboveL). Each receives exactly one value and is then
     * nulled.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    // 导航栏右方自定义文字的点击的事件回调
    private static UXWebviewActivity.OnNaviRightTextClickListener mNaviRightTextClickListener;
    /**
     * Static, so one value serves every instance. Zero means changeStatus falls back to the
     * bundled no-network and load-failed images.
     */
    private static int mImageResNoNetwork, mImageResLoadFailed;
    /**
     * Static progress drawable applied in initView. Zero keeps the drawable defined in the layout.
     */
    private static int mProgressDrawableRes;

    /**
     * Sized to the status bar height in setLayoutIntoStatusBar.
     */
    private View mNaviStatusDivider;
    /**
     * When false, onBackPressed returns before doing anything. Each onCreateView sets it back to
     * true.
     */
    protected boolean mIsBackPressEnable = true;

    private  void decodeValue(String plain){

    }
    /**
     * Type from the last setNaviRightInfo call. It is passed to mOnRightNaviClickListener when the
     * right container is tapped.
     */
    public int mNaviRightType;
    /**
     * When true, every back action hides the right text item before navigating.
     */
    private boolean mIsHideRightTvMessageWhenPressBack = true;

    public static final String TAG = "UXWebViewFragment";

    /**
     * 自定义返回键的拦截器
     */
    private OnBackpressInterceptor mBackpressInterceptor;
    /**
     * May be null. A tap on the right container is then ignored.
     */
    public OnRightNaviClickListener mOnRightNaviClickListener;
    /**
     * Read only in setLayoutIntoStatusBar during onCreateView, so setLayoutIntoStatusBarFlag has
     * to be called before the view is created to have an effect.
     */
    private boolean isNeedLayoutIntoStatusBar;
    /**
     * Mantle over the status bar. setTopMantle sizes it to the status bar height or hides it.
     */
    private View mTopHideView;

    /**
     * url中工具箱配置的参数名
     */
    public static final String TOOLBOX_CONFIG = "uxToolBoxConfig";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The progress runnable runs on that looper.
     */
    protected Handler mHandler = new Handler();
    /**
     * Animates a 0–1000 bar toward ten times the WebView's 0–100 progress. Example: WebView at 40
     * gives a goal of 400. From bar 0 it adds 5 every 1 ms until the gap drops below 200 (bar
     * 205), then every 100 ms. Once the bar reaches or passes the goal it only reposts. At 100 the
     * goal becomes 1000 and the step becomes 15 every 1 ms; ProgressBar clamps at its max, so the
     * bar lands on 1000 and the next run hides it and stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            int maxProgress = 1000;//进度最大值
            int goalProgress;// 模拟webview进度
            int stepProgress = 5;//模拟进度步长
            long stepDelay = 1L;//模拟递增进度间隔 ms 递增时间

            int finalProgress = 15;//webview进度为100时的递增数

            // This is the only exit from the loop. Both conditions must hold, so the bar stays
            // visible until the WebView reports 100 and the simulated bar has reached 1000.
            if (mPbProgress.getProgress() == maxProgress && mProgress == 100) {
                mPbProgress.setVisibility(View.GONE);
            } else {

                mPbProgress.setVisibility(View.VISIBLE);
                //新页面开始时进度条重置为0
                if (mShowWebViewProgress) {
                    mPbProgress.setProgress(0);
                }

                // Ten bar units per WebView percent, which matches the max of 1000 that initData
                // sets.
                goalProgress = mProgress * 10;

                // When the bar is already at or past the goal (for example after a jump back from
                // a new page), no step is added, but the loop keeps reposting.
                boolean isGoalProgressFinish = mPbProgress.getProgress() >= goalProgress;
                if (!isGoalProgressFinish) {
                    if (mProgress == 100) {
                        stepProgress = finalProgress;
                    }
                    //设置进度条进度
                    mPbProgress.setProgress(mPbProgress.getProgress() + stepProgress);
                }

                // The delay slows to 100 ms while the page is still loading and the bar is within
                // 200 units of its goal. A negative gap also counts, so a bar that has passed the
                // goal polls slowly instead of spinning every millisecond.
                if (mProgress != 100 && goalProgress - mPbProgress.getProgress() < 200) {
                    // webview进度还在增长（mProgress ！= 100）且模拟进度已接近目标时慢点走（stepDelay = 100）
                    stepDelay =100;
                }

                // Reposts itself. onDestroy removes all callbacks on mHandler, which ends the
                // loop.
                mHandler.postDelayed(runnable, stepDelay);
            }

            // Cleared after the first run, so the reset to 0 happens once per page start.
            if (mShowWebViewProgress) {
                mShowWebViewProgress = false;
            }
        }
    };

    /**
     * Latest value from onProgressChanged, 0 to 100. The progress runnable reads it.
     */
    private int mProgress;

    /**
     * 通过该WebViewFragment加载指定URL
     *
     * @param url h5地址
     */
    public void loadUrl(String url) {
      // Headers set through setLoadHeaders go with every single-argument load, including loadRetry
      // and the first load from initData. A null or empty map falls back to a plain load.
      if (mHeaders != null && mHeaders.size() != 0) {
            mWvContent.loadUrl(url, mHeaders);
        } else {
            mWvContent.loadUrl(url);
        }

    }

    /**
     * Optional request headers. They should be set before onCreateView so the first load sends
     * them.
     */
    protected HashMap<String, String> mHeaders;

    public void setLoadHeaders(HashMap<String, String> header) {
        mHeaders = header;
    }

    /**
     * Uses only the given map and ignores mHeaders. A null or empty map means a plain load.
     */
    public void loadUrl(String url, HashMap<String, String> headers) {
       if (headers == null || headers.size() == 0) {
            mWvContent.loadUrl(url);
        } else {
            mWvContent.loadUrl(url, headers);
        }
    }

    /**
     * 通过该WebViewFragment加载H5
     *
     * @param h5CodeString html
     */
    public void loadH5Code(String h5CodeString) {
        // Loads the string as page content with MIME type text/html and UTF-8 encoding, not as a
        // URL.
        mWvContent.loadData(h5CodeString, "text/html", "UTF-8");
    }

    @Deprecated
    public static void setImageRes(int networkError, int loadFailed) {
        mImageResNoNetwork = networkError;
        mImageResLoadFailed = loadFailed;
    }

    public static void setProgressBgDrawable(int drawableRes) {
        mProgressDrawableRes = drawableRes;
    }

    /**
     * The listener is static, so it is shared by every fragment and activity instance until it is
     * replaced.
     */
    public static void setOnNaviRightTextClickListener(UXWebviewActivity.OnNaviRightTextClickListener listener) {
        mNaviRightTextClickListener = listener;
    }

    public static UXWebviewActivity.OnNaviRightTextClickListener getNaviRightTextClickListener() {
        return mNaviRightTextClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mUrl, mH5Code and the other annotated fields. It has to run before
        // processToolBoxConfig reads mUrl.
        ServiceRouter.inject(this);
        // Strips the toolbox parameter before anything loads, so the page never sees it, and keeps
        // its value in toolboxValue for onPageFinished.
        mUrl = processToolBoxConfig(mUrl);
    }

    /**
     * Returns the URL unchanged when it is empty, lacks the parameter, matches an excluded key, or
     * parses to an empty config. Example: "page?uxToolBoxConfig=101&a=1" sets toolboxValue to 5
     * and returns "page?a=1".
     */
    private String processToolBoxConfig(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!url.contains(TOOLBOX_CONFIG)) {
            return url;
        }
        // URLs containing a key from the manager's extra list keep their parameter, and
        // toolboxValue stays -1.
        if (!UXWebViewFragment.isJudgeAutoShowRightToolBoxTool(url)) {
            return url;
        }

        UXUriDto uriDto = UXUriUtils.parseUri(url);
        if (uriDto != null && uriDto.getQueryParams() != null) {
            String config = (String) uriDto.getQueryParams().get(TOOLBOX_CONFIG);
            if (TextUtils.isEmpty(config)) {
                return url;
            }
            // The config is parsed in base 2, so "101" gives 5. A non-binary value throws, is
            // logged and leaves toolboxValue at -1, but the regexes below still run.
            try {
                // 配置值为二进制字符串
                toolboxValue = Integer.parseInt(config, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first pattern turns "?uxToolBoxConfig=N&" into "?" so the next parameter keeps a
            // leading "?". The second drops a trailing "?uxToolBoxConfig=N" or any
            // "&uxToolBoxConfig=N". Only digit values match, so other values are left in place.
            url = url.replaceAll("\\?uxToolBoxConfig=\\d+&", "?").replaceAll("[?&]uxToolBoxConfig=\\d+", "");
        }

        return url;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied. The
        // fragment machinery attaches the returned view.
        mRootView = inflater.inflate(R.layout.sdk_webview_act_webview, null);
        // Back handling is turned on again each time the view is rebuilt, even if
        // setBackPressEnable(false) was called earlier.
        mIsBackPressEnable=true;
        // The view lookups must come first, because every following step reads fields set here.
        initView(mRootView);
        setLayoutIntoStatusBar();

        // 注入JS桥
        registerJsBridge();
        changeWebViewView();
        // The clients are installed after the bridge handlers are registered and before initData,
        // so the first page load already goes through UXWebViewClient and UXWebViewChormeClient.
        initWebview();
        initData();

        return mRootView;
    }

    protected void initView(View rootView) {
        mBack = rootView.findViewById(R.id.sdk_webview_webview_top_back);
        // A positive icon from the manager replaces the layout's back image. The same check is
        // repeated for the error page's back view further down.
        if (UXJsBridgeManager.getNaviBackpressIcon() > 0) {
            mBack.setImageResource(UXJsBridgeManager.getNaviBackpressIcon());
        }
        mClose = rootView.findViewById(R.id.sdk_webview_webview_top_close);
        mTvTitle = rootView.findViewById(R.id.sdk_webview_webview_top_middle_title);
        mTvRightMessage = rootView.findViewById(R.id.sdk_webview_webview_top_right_message);
        mIvRightImg = rootView.findViewById(R.id.sdk_webview_webview_top_right_img);
        mNaviContainer = rootView.findViewById(R.id.sdk_webview_webview_normal_top_bar_container);
        mNaviShade = rootView.findViewById(R.id.sdk_webview_webview_navibar_shade);
        mNaviBgView = rootView.findViewById(R.id.sdk_webview_webview_navibar_bg);
        mNaviStatusDivider = rootView.findViewById(R.id.sdk_webview_webview_top_status_divider);

        mTopHideView = rootView.findViewById(R.id.sdk_webview_webview_top_back_hide);

        mContentLayout = rootView.findViewById(R.id.sdk_webview_webview_layout);
        mCustomLayout = rootView.findViewById(R.id.sdk_webview_webview_custom);
        mPbProgress = rootView.findViewById(R.id.sdk_webview_webview_pb_webview_progress);
        // Reuses a WebView that survived an earlier view or was given through setWvContent, so its
        // history and state are kept across view recreation.
        if (mWvContent == null) {
            mWvContent = createWebView(getActivity());
        }
        FrameLayout frameLayout = rootView.findViewById(R.id.sdk_webview_webview_content);
        // A view can have only one parent, and addView throws if it is still attached, so the
        // reused WebView is detached from its old container first.
        if (mWvContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWvContent.getParent()).removeView(mWvContent);
        }
        // Index 0 puts the WebView beneath the frame's other children.
        frameLayout.addView(mWvContent, 0);

        mErrorContainer = rootView.findViewById(R.id.sdk_webview_webview_error_container);
        // Custom error pages are used only when all four manager ids are positive. The default
        // error page is then hidden, and both custom layouts are added to the error container,
        // with changeStatus switching between them.
        if (UXJsBridgeManager.mErrorRootLayout > 0 && UXJsBridgeManager.mNoNetworkRootLayout > 0
                && UXJsBridgeManager.mErrorRetryChildId > 0 && UXJsBridgeManager.mNoNetworkRetryChildId > 0) {

            // Both custom pages get retry handlers that call loadRetry, the same as the default
            // retry button wired below.
            View err = mErrorContainer.findViewById(R.id.sdk_webview_default_error_page);
            err.setVisibility(View.GONE);

            mCustomizedErrorContainer = getLayoutInflater().inflate(UXJsBridgeManager.mErrorRootLayout, mErrorContainer, false);
            mErrorContainer.addView(mCustomizedErrorContainer);

            mCustomizedNoNetworkContainer = getLayoutInflater().inflate(UXJsBridgeManager.mNoNetworkRootLayout, mErrorContainer, false);
            mErrorContainer.addView(mCustomizedNoNetworkContainer);

            View retry1 = mCustomizedErrorContainer.findViewById(UXJsBridgeManager.mErrorRetryChildId);
            retry1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRetry();
                }
            });
            View retry2 = mCustomizedNoNetworkContainer.findViewById(UXJsBridgeManager.mNoNetworkRetryChildId);
            retry2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRetry();
                }
            });
        }

        mErrorBack = rootView.findViewById(R.id.sdk_webview_webview_error_back_view);
        if (UXJsBridgeManager.getNaviBackpressIcon() > 0) {
            mErrorBack.setImageResource(UXJsBridgeManager.getNaviBackpressIcon());
        }
        mTvError = rootView.findViewById(R.id.sdk_webview_webview_error_tv);
        mIvError = rootView.findViewById(R.id.sdk_webview_webview_iv_no_wifi);

        rootView.findViewById(R.id.sdk_webview_webview_error_retry).setOnClickListener(this);
        mErrorNaviBackContainer = rootView.findViewById(R.id.sdk_webview_webview_error_back_container);
        // Pushes the error page's back button down by the injected height.
        if (mNeedAddHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mErrorNaviBackContainer.getLayoutParams();
            layoutParams.setMargins(0, mNeedAddHeight, 0, 0);
            mErrorNaviBackContainer.setLayoutParams(layoutParams);
        }

        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        rootView.findViewById(R.id.sdk_webview_webview_top_right_container).setOnClickListener(this);
        rootView.findViewById(R.id.sdk_webview_webview_error_back_container).setOnClickListener(this);

        // Uses the static drawable set through setProgressBgDrawable.
        if (mProgressDrawableRes != 0) {
            mPbProgress.setProgressDrawable(getResources().getDrawable(mProgressDrawableRes));
        }

    }

    protected void registerJsBridge() {
        // Registers the manager's handlers on this WebView for the hosting activity.
        // unregisterJsBridge in onDestroy undoes it.
        UXJsBridgeManager.installBridgeHandler(getActivity(), mWvContent);
    }

    /**
     * Style 3 hides background, bar and shade. Style 2 hides the background and shade but keeps
     * the bar. Style 1 hides all three and, on Lollipop or later, pushes the WebView down by the
     * status bar height. Style 0 shows the shade only if the manager allows it.
     */
    protected void changeWebViewView() {
        // 根据页面样式调整导航栏的显示
        switch (mPageStyle) {
            case 3:
                sg(mNaviBgView, mNaviContainer, mNaviShade);
                break;
            case 2:
                sg(mNaviBgView, mNaviShade);
                sv(mNaviContainer);
                break;
            case 1:
                sg(mNaviBgView, mNaviContainer, mNaviShade);
                // Before Lollipop, style 1 returns without adding the status bar margin.
                if (!OsUtils.isLollipopLater()) {
                    return;
                }
                ViewGroup.MarginLayoutParams paramsWeb = (ViewGroup.MarginLayoutParams) mWvContent.getLayoutParams();
                // This cast holds because createWebView gives the WebView
                // FrameLayout.LayoutParams, which extend MarginLayoutParams.
                paramsWeb.setMargins(0, StatusBarHeight.getStatusBarHeight(getContext()), 0, 0);
                mWvContent.setLayoutParams(paramsWeb);
                break;
            case 0:
                if (UXJsBridgeManager.isShowNaviShade()) {
                    mNaviShade.setVisibility(View.VISIBLE);
                } else {
                    mNaviShade.setVisibility(View.GONE);
                }
                break;
        }
    }


    protected void initData() {
        // When offline, no load starts. The first missing retry source is recorded (failurl first,
        // then failH5Code only if failurl was already set) and the no-network page is shown.
        if (!isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(failurl)) {
                failurl = mUrl;
            } else if (TextUtils.isEmpty(failH5Code)) {
                failH5Code = mH5Code;
            }

            changeStatus(12);
            return;
        }
        // Gives the bar the 0–1000 scale that the progress runnable relies on.
        mPbProgress.setMax(1000);
        loadPage(mUrl, mH5Code);
    }

    private void loadPage(String mUrl, String mH5Code) {
        // A non-empty URL takes priority over HTML. If both are empty, nothing loads.
        if (!TextUtils.isEmpty(mUrl)) {
            loadUrl(mUrl);
        } else if (!TextUtils.isEmpty(mH5Code)) {
            loadH5Code(mH5Code);
        }
    }

    private void initWebview() {

        mWvContent.setWebChromeClient(new UXWebViewChormeClient());
        mWvContent.setWebViewClient(new UXWebViewClient(mWvContent));
        AndroidBug5497Workaround.assistActivity(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each queued callback receives the JSON of a new, default JSBResponseEntity. The queue is
        // then cleared, so every callback fires on one start only.
        if (mCallBackFunctions != null && mCallBackFunctions.size() > 0) {
            for (CallBackFunction function : mCallBackFunctions) {
                JSBResponseEntity jsbResponseEntity = new JSBResponseEntity();
                function.onCallBack(jsbResponseEntity.toJsonString());
            }
            mCallBackFunctions.clear();
        }
    }

    protected boolean isNetworkAvailable(Context context) {
        // Reports true when any network known to ConnectivityManager is in the CONNECTED state. It
        // returns false when the service is missing or no network is connected.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Type 0 hides both right items. Type 1 shows the text, with an optional color. Any other type
     * shows the image. An unparsable color throws inside Color.parseColor, is logged, and the text
     * keeps its current color.
     */
    public void setNaviRightInfo(NaviInfo naviInfo) {
        mNaviRightType = naviInfo.getType();
        if (naviInfo.getType() == 0) {
            sg(mIvRightImg, mTvRightMessage);
        } else if (naviInfo.getType() == 1) {
            sg(mIvRightImg);
            sv(mTvRightMessage);
            mTvRightMessage.setText(naviInfo.getLetter());
            String color = naviInfo.getColor();
            if (!TextUtils.isEmpty(color)) {
                try {
                    mTvRightMessage.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            sv(mIvRightImg);
            sg(mTvRightMessage);
        }
    }

    @Override
    public void onClick(View v) {
        // The top back arrow and the error page's back button share one path. Only the top arrow
        // consults the back-press interceptor; the error button always navigates.
        if (v.getId() == R.id.sdk_webview_webview_top_back || v.getId() == R.id.sdk_webview_webview_error_back_container) {
            if (v.getId() == R.id.sdk_webview_webview_top_back) {
                if (mBackpressInterceptor != null && mBackpressInterceptor.onIntercept(mWvContent.getUrl())) {
                    return;
                }
            }
            if (mIsHideRightTvMessageWhenPressBack) {
                sg(mTvRightMessage);
            }
            // Back steps through WebView history first and closes the screen only when there is no
            // history left.
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.sdk_webview_webview_top_close) {
            finish();
        } else if (v.getId() == R.id.sdk_webview_webview_error_retry) {
            loadRetry();
        } else if (v.getId() == R.id.sdk_webview_webview_top_right_container) {
            if (mOnRightNaviClickListener != null) {
                mOnRightNaviClickListener.onClick(mNaviRightType);
            }
        }
    }

    /**
     * 加载错误重新加载页面
     */
    private void loadRetry() {
        // While offline, the retry does nothing and the error page stays visible.
        if (!isNetworkAvailable(getActivity())) {
            return;
        }
        // The recorded failing URL is preferred over the recorded HTML. With neither recorded,
        // initData runs again and re-checks the network.
        if (!TextUtils.isEmpty(failurl)) {
            loadUrl(failurl);
        } else if (!TextUtils.isEmpty(failH5Code)) {
            loadH5Code(failH5Code);
        } else {
            initData();
        }
    }

    /**
     * The hosting UXWebviewActivity decides when present. Otherwise the static URL check below is
     * used.
     */
    private boolean isJudgeAutoShowRightToolBox(String url) {
        if (getActivity() instanceof UXWebviewActivity) {
            return ((UXWebviewActivity) getActivity()).isJudgeAutoShowRightToolBox(url);
        }
        return isJudgeAutoShowRightToolBoxTool(url);
    }

    /**
     * Returns false for an empty URL or one containing any key from the manager's extra list.
     * Otherwise it returns true, including when the list is null or empty.
     */
    public static boolean isJudgeAutoShowRightToolBoxTool(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ArrayList<String> extraUrls = UXJsBridgeManager.getExtraUriKeyList();
        if (extraUrls != null && extraUrls.size() > 0) {
            for (String extraUrl : extraUrls) {
                if (url.contains(extraUrl)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * URL that was current when setNaviTitle was last called. processTitle will not overwrite a
     * title set for that page.
     */
    private String jsBridgeSetTileUrl;

    /**
     * Adds local-file interception, error pages, the close icon, the toolbox and the title to the
     * bridge client. Each override calls super first, or falls back to it.
     */
    public class UXWebViewClient extends BridgeWebViewClient {

        public UXWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        private WebResourceResponse getWebResourceResponse(String url) {
            Uri uri = Uri.parse(url);
            String path = uri.getQueryParameter("path");
            if (path == null) {
                return null;
            }

            String filePath = "";
            if (path.startsWith("file://")) {
                filePath = path.replace("file://", "");
            } else {
                return null;
            }
            if (!H5LocalUtil.isGiven(filePath)) {
                return null;
            }

            JSONObject jo = new JSONObject();
            List<File> files = null;
            // Compresses the image with Luban. If that throws, files stays null and the original
            // file is encoded instead.
            try {
                Luban.Builder luban = Luban.with(CommonUtil.getContext());
                luban.load(filePath);
                files = luban.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty encoding produces code 500 and a "file missing" message. Otherwise the
            // response is code 200 with the Base64 data.
            String base64 = files == null ? ImageBase64Util.imageToBase64(filePath) : ImageBase64Util.imageToBase64(files.get(0));
            if (TextUtils.isEmpty(base64)) {
                jo.put("code", 500);
                jo.put("data", base64);
                jo.put("message", "本地文件不存在");
            } else {
                jo.put("code", 200);
                jo.put("data", base64);
                jo.put("message", "success");
            }

            ByteArrayInputStream stream =
                    new ByteArrayInputStream(jo.toJSONString().getBytes());
            WebResourceResponse response = new WebResourceResponse("application/json", "UTF-8", stream);
            // CORS headers are set only on Lollipop and later, where WebResourceResponse supports
            // response headers. This lets page script read the JSON response.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Access-Control-Allow-Origin", "*");
                map.put("Access-Control-Allow-Methods", "POST");
                map.put("Access-Control-Allow-Headers", "x-requested-with,content-type,appToken");
                response.setResponseHeaders(map);
            }
            return response;
        }

        /**
         * Updates the title and close icon, then asks the "nativeToolBox" handler to show the
         * toolbox, unless the URL is excluded or the manager forces it hidden. A parsed config is
         * passed as JSON; otherwise the handler gets null parameters.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logTagged(TAG, "webview_onPageFinished:" + url);
            super.onPageFinished(view, url);
            processTitle(view);
            // Unless the manager disables the close icon, it becomes visible only when there is
            // back history. INVISIBLE keeps its space in the bar.
            if (!UXJsBridgeManager.isWebviewCloseIconInvalid()) {
                if (mWvContent.canGoBack()) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.INVISIBLE);
                }
            }

            if (!isJudgeAutoShowRightToolBox(url)) {
                return;
            }

            if (UXJsBridgeManager.isForceHideToolBox()) {
                return;
            }

            if (toolboxValue > -1) {
                JSBHandler nativeToolBoxHandler = UXJsBridgeManager.getHandlerMap(getActivity()).get("nativeToolBox");
                if (nativeToolBoxHandler != null) {
                    NativeToolBoxHandler.Params params = new NativeToolBoxHandler.Params();
                    params.setToolboxConfig(toolboxValue);
                    nativeToolBoxHandler.handler(JSON.toJSONString(params), null);
                }
            } else {
                JSBHandler nativeToolBoxHandler = UXJsBridgeManager.getHandlerMap(getActivity()).get("nativeToolBox");
                if (nativeToolBoxHandler != null) {
                    nativeToolBoxHandler.handler(null, null);
                }
            }
        }

        /**
         * Each new page resets the right navigation item, hides the right text, shows the bar and
         * clears any error page. Setting mShowWebViewProgress makes the next progress update
         * restart the animation from 0.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.logTagged(TAG, "webview_onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
            setNaviRightInfo(new NaviInfo());
            mShowWebViewProgress = true;
            sg(mTvRightMessage);
            sv(mPbProgress);
            changeStatus(11);
        }

        /**
         * Records the failing URL so retry reloads that exact address, then shows the load-failed
         * page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.logTagged(TAG, "webview_onReceivedError:" + failingUrl + ":::" + errorCode);
            failurl = failingUrl;
            changeStatus(13);
        }

        /**
         * Only logs and reports an analytics event when the failing request is the page's own mUrl
         * and the status is 400–599. The error page is not shown for HTTP errors.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    Logger.logTagged(TAG, "onReceivedHttpError:" + errorResponse.getStatusCode() + "url:" + url);
                    if (TextUtils.equals(url, mUrl) && errorResponse.getStatusCode() >= 400 && errorResponse.getStatusCode() < 600) {
                        HashMap<String, String> event = new HashMap<>();
                        event.put("error_code", "" + errorResponse.getStatusCode());
                        event.put("error_url", url);
                        UXDetector.event("F5803370", event);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logTagged(TAG, "onReceivedHttpError:" + e.getMessage());
            }
        }

        /**
         * Requests whose URL starts with the local scheme are answered by getWebResourceResponse.
         * A null result goes on to the bridge client's default handling.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.startsWith(H5LocalUtil.mLocationSchema)) {
                WebResourceResponse response = getWebResourceResponse(url);
                if (response != null) {
                    return response;
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Overload used on API 21 and later. It applies the same local-scheme check to the
         * request's URL.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= 21) {
                String url = request.getUrl().toString();
                if (url.startsWith(H5LocalUtil.mLocationSchema)) {
                    WebResourceResponse response = getWebResourceResponse(url);
                    if (response != null) {
                        return response;
                    }
                }
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    private void processTitle(WebView view) {
        if (view != null && !TextUtils.isEmpty(view.getTitle())) {
            String title = view.getTitle();
            String url = view.getUrl();
            if (!TextUtils.isEmpty(jsBridgeSetTileUrl)) {
                //如果之前通过JS桥设置了Title,相关链接不再使用页面标题
                if (jsBridgeSetTileUrl.contains(url)) { //如果两个url一样，就无须处理
                    return;
                }

                if (!TextUtils.isEmpty(url)) {
                    if (url.contains(jsBridgeSetTileUrl)) {
                        return;
                    }
                }
            }


            Uri uri = Uri.parse(title);
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                //标题为链接形式时不显示
                return;
            }

            mTvTitle.setText(title);

        }

    }

    /**
     * Handles fullscreen video, progress, titles, geolocation prompts and file choosers for the
     * WebView.
     */
    public class UXWebViewChormeClient extends WebChromeClient {
        private View videoView;
        private CustomViewCallback customViewCallback;

        /**
         * 视频全屏
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // While a video view is already shown, a second request is refused at once through its
            // own callback.
            super.onShowCustomView(view, callback);
            try {
                if (videoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customViewCallback = callback;
                videoView = view;
                videoView.setVisibility(View.VISIBLE);
                mCustomLayout.addView(videoView);
                mCustomLayout.setVisibility(View.VISIBLE);
                mCustomLayout.bringToFront();
                // Hides the normal content and switches the activity to landscape fullscreen. Both
                // are undone in onHideCustomView.
                mContentLayout.setVisibility(View.GONE);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Window window = activity.getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 退出视频全屏
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when no video is shown, so repeated hide calls do nothing.
            if (videoView == null) {
                return;
            }
            try {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                mCustomLayout.removeView(videoView);
                videoView = null;
                mCustomLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);

                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // 退出全屏时需要显示状态栏。
                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    // Clears the fullscreen flag so the status bar returns, and also clears
                    // FLAG_LAYOUT_NO_LIMITS. The activity is left in portrait orientation.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    activity.getWindow().setAttributes(attrs);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Every update is stored, but the runnable is posted only at a page's first update.
            // After that it re-posts itself and reads mProgress.
            mProgress = newProgress;
			if (mShowWebViewProgress) {
                mHandler.post(runnable);
            }
			Logger.log("webview_process:" + newProgress);
            // 100 also hides the error page. This clears an error page shown during loading if the
            // page then finishes.
            if (newProgress == 100) {
                changeStatus(11);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            processTitle(view);
        }

        /**
         * Location is granted without remembering the decision (third argument false), so the
         * prompt repeats for each request. Without a hosting activity, the callback is never
         * invoked.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            if (PermissionRequest.hasPermissions(CommonUtil.getContext(), permission)) {
                callback.invoke(origin, true, false);
            } else {
                if (getActivity() != null) {
                    PermissionRequest request = PermissionRequest.with(getActivity());
                    request.permission(permission);
                    request.request(new BaseRequestCallback() {
                        @Override
                        public void onSuccess() {
                            callback.invoke(origin, true, false);
                        }

                        @Override
                        public void onFail() {
                            callback.invoke(origin, false, false);
                        }
                    });
                }
            }

        }


        /**
         * Video accept types open the video camera. "onlyCamera" or a capture request opens the
         * photo camera. Otherwise a chooser offers the camera plus an image picker. A missing
         * permission starts an asynchronous request and returns false without keeping the
         * callback, so the page has to try again after the grant.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            String mediaType = getChooserType(fileChooserParams);
            boolean isCaptureEnabel = fileChooserParams.isCaptureEnabled();

            Intent intent;
            if (TextUtils.equals(mediaType, MEDIA_TYPE_VIDEO)) {
                //录制视频
                if (!checkPermissions(Manifest.permission.CAMERA)) {
                    requestPermission(Manifest.permission.CAMERA, null);
                    return false;
                }
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            } else {
                if (TextUtils.equals(mCameraType, "onlyCamera")) {
                    //直接呼出相机
                    if (!checkPermissions(Manifest.permission.CAMERA)) {
                        requestPermission(Manifest.permission.CAMERA, null);
                        return false;
                    }
                    intent = getOnlyCameraIntent();
                } else if (isCaptureEnabel) {
                    //直接呼出相机
                    if (!checkPermissions(Manifest.permission.CAMERA)) {
                        requestPermission(Manifest.permission.CAMERA, null);
                        return false;
                    }
                    intent = getOnlyCameraIntent();
                } else {

                    // The chooser path needs both camera and storage. The requests are chained so
                    // storage is asked only after camera is granted; a refusal stops the chain.
                    if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermission(Manifest.permission.CAMERA, new HasPermissionCallback() {
                            @Override
                            public void onSuccess() {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                            }
                        });
                        return false;
                    }
                    //显示Chooser
                    intent = getMultiIntent();
                }
            }
            // The callback is stored only once an intent is launched. onActivityResult delivers a
            // result to it and then releases it.
            mUploadCallbackAboveL = filePathCallback;
            startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);

            return true;
        }

        //兼容旧版WebView的文件选择回调
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // These three overloads serve older WebViews. Each opens the chooser only when
            // permissions are already held; otherwise it returns quietly without asking for them.
            Logger.logTagged(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            if (checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = getMultiIntent();
                mUploadMessage = uploadMsg;
                startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
            }
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Logger.logTagged(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

            Intent intent;
            // Any accept type containing "video" opens video capture and needs only the camera
            // permission. All other types need camera and storage.
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains(MEDIA_TYPE_VIDEO)) {
                //录制视频
                if (!checkPermissions(Manifest.permission.CAMERA)) return;
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            } else {
                if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                //显示Chooser
                intent = getMultiIntent();
            }
            mUploadMessage = uploadMsg;
            startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Logger.logTagged(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            if (checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = getMultiIntent();
                mUploadMessage = uploadMsg;
                startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
            }
        }
    }

    /**
     * A cancelled or failed result gives null to whichever upload callback is pending, whatever
     * the request code was, so the page's file input is released.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }

        if (requestCode == MULTI_INTENT_REQUEST_CODE) {
            Uri result = null;
            // When both callbacks are set, the Lollipop-style one takes the result. A null data
            // Uri on the old path means the camera wrote to uriForFile.
            if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                if (data != null) {
                    result = data.getData();
                }
                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(data);
                } else if (mUploadMessage != null) {
                    if (result == null) {
                        mUploadMessage.onReceiveValue(uriForFile);
                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
            }
        }
    }

    /**
     * Builds a system chooser. The camera capture is an initial extra option, and the image
     * GET_CONTENT intent is the main target.
     */
    private Intent getMultiIntent() {

        Intent intent = createChooserIntent();
        addCameraIntent(intent);
        addPicIntent(intent);

        return intent;
    }

    /**
     * Each call makes a new timestamped file in the external cache's browser-photos folder. The
     * mkdirs result is not checked.
     */
    private void addCameraIntent(Intent intent) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getActivity().getExternalCacheDir().getAbsolutePath() + File.separator +
                "browser-photos");
        file.mkdirs();
        file = new File(file.getAbsolutePath() + File.separator + "cache_pic_" + System.currentTimeMillis() + ".jpg");
        uriForFile = null;
        // From Android N on, a content Uri from FileProvider is needed and the camera app must be
        // granted read and write access. The authority is the package name plus
        // ".webview.provider", so a provider with that authority must be declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uriForFile = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".webview.provider",
                    file);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
    }

    /**
     * Unlike addCameraIntent, this always writes to the same "cache_pic.jpg", so each capture
     * overwrites the last one.
     */
    private Intent getOnlyCameraIntent() {
        File file = new File(getActivity().getExternalCacheDir().getAbsolutePath() + File.separator +
                "browser-photos");
        file.mkdirs();
        file = new File(file.getAbsolutePath() + File.separator + "cache_pic.jpg");
        uriForFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".webview.provider",
                    file);
        } else {
            uriForFile = Uri.fromFile(file);
        }

       return IntentUtils.getCaptureIntent(uriForFile);
    }

    private void addPicIntent(Intent intent) {
        Intent pictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pictureIntent.setType("image/*");
        intent.putExtra(Intent.EXTRA_INTENT, pictureIntent);
    }

    /**
     * The chooser title shown to the user reads "choose image to upload".
     */
    private Intent createChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_TITLE, "选择上传图片");
        return intent;
    }

    /**
     * Collects all clip-data Uris. A non-null data string then replaces them with that single Uri.
     * With no intent or neither value, the camera file uriForFile is returned as a one-element
     * array.
     */
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{uriForFile};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Without a hosting activity, this reports false, so callers treat the permissions as missing.
     */
    private boolean checkPermissions(String... permissions) {
        if (getActivity() != null) {
            return PermissionRequest.hasPermissions(getActivity(), permissions);
        }

        return false;
    }


    /**
     * Lets the next permission request follow the first one's success.
     */
    private interface HasPermissionCallback {
        void onSuccess();
    }

    /**
     * Only success is forwarded. A refusal or a missing activity ends silently.
     */
    private void requestPermission(String permission, final HasPermissionCallback callback) {
        if (getActivity() != null) {
            PermissionRequest request = PermissionRequest.with(getActivity());
            request.permission(permission);
            request.request(new BaseRequestCallback() {
                @Override
                public void onSuccess() {
                    if(callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getChooserType(WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0) {
            return null;
        }
        String[] acceptTypes = fileChooserParams.getAcceptTypes();

        for (int i = 0; i < acceptTypes.length; i++) {
            if (acceptTypes[i].contains(MEDIA_TYPE_IMAGE)) {
                return MEDIA_TYPE_IMAGE;
            } else if (acceptTypes[i].contains(MEDIA_TYPE_VIDEO)) {
                return MEDIA_TYPE_VIDEO;
            }
        }
        return null;
    }

    /**
     * 根据加载状态改变布局
     */
    public void changeStatus(int flag) {
        // 11 hides the error page. 12 shows the no-network variant. 13 shows the load-failed
        // variant. The back container inside the error page is shown only when mIsOnlyFragment is
        // false, and other values are ignored.
        switch (flag) {
            case 11:
                sg(mErrorContainer);
                mErrorNaviBackContainer.setVisibility(View.GONE);
                break;

            // With custom layouts, the no-network page is shown and the error page hidden.
            // Otherwise the default page's text and image are set, using the static image when it
            // is non-zero.
            case 12:
                sv(mErrorContainer);
                if (mCustomizedNoNetworkContainer != null) {
                    // 自定义布局
                    sv(mCustomizedNoNetworkContainer);
                    if (mCustomizedErrorContainer != null) {
                        sg(mCustomizedErrorContainer);
                    }
                } else {
                    mTvError.setText("无网络链接，请检查网络设置");
                    mIvError.setImageResource(mImageResNoNetwork == 0 ?
                            R.mipmap.sdk_webview_blank_img_blankpage_wifi : mImageResNoNetwork);
                }
                if (!mIsOnlyFragment) {
                    mErrorNaviBackContainer.setVisibility(View.VISIBLE);
                }
                break;
            // This mirrors case 12 for a failed load, and it is also the flag onReceivedError
            // uses.
            case 13:
                sv(mErrorContainer);
                if (mCustomizedErrorContainer != null) {
                    // 自定义布局
                    sv(mCustomizedErrorContainer);
                    if (mCustomizedNoNetworkContainer != null) {
                        sg(mCustomizedNoNetworkContainer);
                    }
                } else {
                    mTvError.setText("页面加载失败，请稍后重试");
                    mIvError.setImageResource(mImageResLoadFailed == 0 ?
                            R.mipmap.sdk_webview_blank_img_err : mImageResLoadFailed);
                }

                if (!mIsOnlyFragment) {
                    mErrorNaviBackContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 根据参数设置导航栏的主题样式、背景色和阴影
     */
    public void setNavigationBarUI(NativeChangeNavigationUI.Params params) {


        // Theme "1" puts every navigation icon and label into the selected state, for the dark
        // style. Shadow "1" hides the shade. An empty color means white. An unparsable color is
        // logged, and the earlier changes in this method stay applied.
        String themeStyle = params.getThemeStyle();
        String backgroundColor = params.getBackgroundColor();
        String isShadowHide = params.getIsShadowHide();
        try {

            boolean isBlackStyle = (TextUtils.isEmpty(themeStyle) ? false : themeStyle.equals("1"));

            mBack.setSelected(isBlackStyle);
            mClose.setSelected(isBlackStyle);
            mIvRightImg.setSelected(isBlackStyle);

            mTvTitle.setSelected(isBlackStyle);
            mTvRightMessage.setSelected(isBlackStyle);

            boolean isShadowHideBool = (TextUtils.isEmpty(isShadowHide) ? false : isShadowHide.equals("1"));
            mNaviShade.setVisibility(isShadowHideBool ?  View.GONE :View.VISIBLE);

            if (!TextUtils.isEmpty(backgroundColor)) {
                mNaviBgView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                mNaviBgView.setBackgroundColor(getResources().getColor(R.color.sdk_webview_white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCloseIconVisible(boolean isShow) {
        if (isShow) {
            sv(mClose);
        } else {
            sg(mClose);
        }
    }


    /**
     * 设置导航栏标题，并记录当前链接，该链接的页面标题不再覆盖此标题
     *
     * @param title 标题
     */
    public void setNaviTitle(String title) {
        // Records the current URL so that processTitle will not overwrite this title with the
        // page's own title while that page, or a related URL, is shown.
        jsBridgeSetTileUrl = mWvContent.getUrl();
        mTvTitle.setText(title);
    }

    public void sg(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * A single-View call resolves to these exact overloads before the varargs versions, so the
     * varargs forms only handle two or more views.
     */
    private void sv(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void sg(View... view) {
        for (View v : view) {
            v.setVisibility(View.GONE);
        }
    }

    public void sv(View... view) {
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters the bridge, detaches the WebView from its frame and destroys it, then removes
     * every pending runnable so the progress loop cannot touch destroyed views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterJsBridge();
        FrameLayout webContent = (FrameLayout) mWvContent.getParent();
        webContent.removeView(mWvContent);
        mWvContent.destroy();
        mHandler.removeCallbacksAndMessages(null);
    }



    protected void unregisterJsBridge() {
        UXJsBridgeManager.destory(getActivity());
    }

    /**
     * Starts the pending action, if any, before closing the hosting activity. startActivity throws
     * when no activity matches the action.
     */
    public void finish() {
        if (!TextUtils.isEmpty(mPendingAction)) {
            startPendingActivity(mPendingAction);
        }

        getActivity().finish();
    }

    /**
     * Same flow as the top back arrow, with two differences: it returns at once when back handling
     * is disabled, and it always consults the interceptor first.
     */
    public void onBackPressed() {
        if(!mIsBackPressEnable){
            return;
        }

        if(mBackpressInterceptor != null && mBackpressInterceptor.onIntercept(mWvContent.getUrl())){
            return;
        }

        if (mIsHideRightTvMessageWhenPressBack) {
            sg(mTvRightMessage);
        }

        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }

    public void setOnRightNaviListener(OnRightNaviClickListener onRightNaviClickListener) {
        mOnRightNaviClickListener = onRightNaviClickListener;
    }

    public void setIsHideRightTvMessageWhenPressBack(boolean isHideRightTvMessageWhenPressBack) {
        mIsHideRightTvMessageWhenPressBack = isHideRightTvMessageWhenPressBack;
    }

    /**
     * Must be called before onCreateView, because setLayoutIntoStatusBar runs only there.
     */
    public void setLayoutIntoStatusBarFlag() {
        isNeedLayoutIntoStatusBar = true;
    }

    /**
     * On Lollipop or later, the navigation background grows to the title bar height plus the
     * status bar height, and the divider takes the status bar height. The mantle is skipped only
     * when the manager hides the status mask and the API level is above LOLLIPOP_MR1.
     */
    public void setLayoutIntoStatusBar() {
        if (!isNeedLayoutIntoStatusBar) {
            return;
        }
        if (OsUtils.isLollipopLater()) {
            int topNaviBgHeight = getResources().getDimensionPixelSize(R.dimen.sdk_webview_title_bar_height);
            topNaviBgHeight += StatusBarHeight.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params0 = mNaviBgView.getLayoutParams();

            params0.height = topNaviBgHeight;

            mNaviBgView.setLayoutParams(params0);

            ViewGroup.LayoutParams lps = mNaviStatusDivider.getLayoutParams();
            lps.height = StatusBarHeight.getStatusBarHeight(getContext());

            mNaviStatusDivider.setLayoutParams(lps);

            if (UXJsBridgeManager.isStatusBarMaskHide() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                return;
            }
            setTopMantle();
        }
    }

    /**
     * A visible mantle is resized to the status bar height each time it is shown.
     */
    private void setTopMantle() {
        if (mTopHideView == null) {
            return;
        }
        if (misTopMantleVisible) {
            ViewGroup.LayoutParams lp = mTopHideView.getLayoutParams();
            lp.height = StatusBarHeight.getStatusBarHeight(getContext());
            mTopHideView.setLayoutParams(lp);
            mTopHideView.setVisibility(View.VISIBLE);
        } else {
            mTopHideView.setVisibility(View.GONE);
        }
    }

    /**
     * Records the visibility and applies it at once. The stored value is also used by the next
     * setLayoutIntoStatusBar call.
     */
    public void setTopMantleVisibility(boolean isopaque) {
        misTopMantleVisible = isopaque;
        setTopMantle();
    }

    /**
     * Adds the status bar height to the view's existing top margin, so each call adds it again.
     */
    public void setNaviViewMargin(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int topMargin = layoutParams.topMargin + StatusBarHeight.getStatusBarHeight(getActivity());
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    /**
     * Queued callbacks run once at the next onStart. Callbacks added while the fragment is already
     * started wait for a later start.
     */
    public void addOnStartNotifyCallback(CallBackFunction callback) {
        if (mCallBackFunctions == null) {
            mCallBackFunctions = new ArrayList<>();
        }
        mCallBackFunctions.add(callback);
    }

    /**
     * Appends the manager's user-agent mark to the default agent string and gives the view
     * match-parent FrameLayout params.
     */
    public static BridgeWebView createWebView(Context context) {
        BridgeWebView webView = new BridgeWebView(context);
        // AppInitializer设置的UA标记和调试开关
        String userAgentMark = UXJsBridgeManager.getUserAgentString();
        if (!TextUtils.isEmpty(userAgentMark)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + userAgentMark);
        }
        // This is a static WebView setting, so it changes debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(UXJsBridgeManager.isWebContentsDebuggingEnabled());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        return webView;
    }

    public BridgeWebView getWvContent() {
        return mWvContent;
    }

    /**
     * Takes effect only before onCreateView, which then adopts this view instead of creating one.
     */
    public void setWvContent(BridgeWebView webView) {
        this.mWvContent = webView;
    }

    public void setBackPressEnable(boolean enable) {
        this.mIsBackPressEnable = enable;
    }
    public void setBackpressInterceptor(OnBackpressInterceptor interceptor) {
        this.mBackpressInterceptor = interceptor;
    }
    /**
     * 开始调用呼起App的指定activity
     */
    private void startPendingActivity(String action) {
        // Implicit intent with the default category, resolved by the action string alone.
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void takePhotoForSpecial() {
        uriForFile = Uri.fromFile(new File(
                getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent();
        intent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
    }

    /**
     * Returns true only for key code 82, which consumes that key. Every other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return keyCode == 82 ? true : false;
    }

}
