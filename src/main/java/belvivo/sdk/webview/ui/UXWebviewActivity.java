/*
 * Hosts web content for the /uxwebview/webview route as a thin shell around UXWebViewFragment.
 * onCreate injects intent extras, merges them with style hints from the URL query and applies
 * status bar styling. It then reuses the fragment restored under its class-name tag, or builds a
 * new one through the router with the resolved values as arguments. Nearly every bridge and
 * navigation method, and each static helper, forwards to that fragment. On screens wider than 3:4,
 * the content column is narrowed and the activity draws its own status bar spacer.
 */
package belvivo.sdk.webview.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.OsUtils;
import belvivo.sdk.webview.utils.TrackUtils;

import com.gyf.immersionbar.ImmersionBar;

import app.router.ServiceRouter;

import java.util.HashMap;

@Route(path = "/uxwebview/webview")
public class UXWebviewActivity extends BaseJsBridgeActivity {

    public static final String KEY_H5_CODE = "H5_code";
    public static final String KEY_URL = "url";
    public static final String KEY_PAGE_STYLE = "pageStyle";
    public static final String KEY_STATUSBAR_STYLE = "statusBarStyle";
    public static final String KEY_ACTION = "pending_start_action";
    public static final String SET_HANDLER_NAME = "nativeToolBox";
    public static final String KEY_PAGE_STYLE_1 = "page_style";
    public static final String KEY_STATUSBAR_STYLE_1 = "statusbar_style";
    public static final String KEY_OLD_HIDENAVI = "isHiddenNavi";
    public static final String KEY_OLD_FULL = "isFull";
    public static final String KEY_CAMERA_TYPE = "cameraType";
    public static final String CAMERA_TYPE_ONLY_CAMERA = "onlyCamera";
    public static final String CAMERA_TYPE_CAMERA_AND_GALLERY = "cameraGallery";
    public static final String KEY_ENTER_ANIM = "finish_enterAnim";
    public static final String KEY_EXIT_ANIM = "finish_exitAnim";

    public static final int STATUS_SUCCSS = 11;
    public static final int STATUS_NETWORT_ERROR = 12;
    public static final int STATUS_LOAD_ERROR = 13;

    /**
     * 普通
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 隐藏导航栏
     */
    public static final int TYPE_NAVIBAR_HIDE = 1;
    /**
     * 沉浸式
     */
    public static final int TYPE_IMMERSION_NAVIBAR_TRANSLUENT = 2;
    /**
     * 沉浸式并隐藏导航栏
     */
    public static final int TYPE_IMMERSION_NAVIBAR_HIDE = 3;


    /**
     * The same WebView instance the fragment holds; it is set from the fragment in onCreate.
     */
    protected BridgeWebView mWvContent;


    @Autowired(name = KEY_H5_CODE)
    public String mH5Code;

    @Autowired(name = KEY_URL)
    public String mUrl;

    /**
     * Filled from the intent key pageStyle. In onCreate, page_style, isFull and isHiddenNavi can
     * override it, with isHiddenNavi taking highest priority.
     */
    @Autowired(name = KEY_PAGE_STYLE)
    public int mPageStyle = TYPE_NORMAL;

    /**
     * -1 means no explicit choice. This lets processExtraParameter read the URL query, and lets
     * changePageStyle fall back to UXJsBridgeManager's default.
     */
    @Autowired(name = KEY_STATUSBAR_STYLE)
    public int mStatusFont = -1;

    @Autowired(name = KEY_ACTION)
    public String mPendingAction;

    /**
     * 页面类型
     */
    @Autowired(name = KEY_PAGE_STYLE_1)
    public int mPageStyle_1 = TYPE_NORMAL;

    /**
     * 状态栏字体颜色,key:值  1:透明(白色) 0:灰色
     */
    @Autowired(name = KEY_STATUSBAR_STYLE_1)
    public int mStatusFont_1 = -1;

    /**
     * 隐藏标题栏 key:值   1:隐藏  0：不隐藏
     */
    @Autowired(name = KEY_OLD_HIDENAVI)
    public int mIsHidenNavi = 0;

    /**
     * 沉浸式 key:值   1:沉浸式   0：不是沉浸式
     */
    @Autowired(name = KEY_OLD_FULL)
    public int mIsFull = 0;


    /**
     * 设置拍照功能类型
     */
    @Autowired(name = KEY_CAMERA_TYPE)
    public String mCameraType = CAMERA_TYPE_CAMERA_AND_GALLERY;

    /**
     * Custom finish animation resource ids. Both must be non-negative for finish to apply them, so
     * the -1 default keeps the system transition.
     */
    @Autowired(name = KEY_ENTER_ANIM)
    public int mFinishEnterAnim=-1;

    @Autowired(name = KEY_EXIT_ANIM)
    public int mFinishExitAnim=-1;

    /**
     * 沉浸式状态下需要填充的高度
     */
    public int mNeedAddHeight;


    /**
     * Receives nearly all delegated calls; it is null until onCreate finds or creates it.
     */
    private UXWebViewFragment mWebFragment;


    /**
     * 获取右侧文本的点击监听
     */
    public static OnNaviRightTextClickListener getNaviRightTextClickListener() {
        // The static helpers forward to UXWebViewFragment's static methods, so they work without
        // an activity instance.
        return UXWebViewFragment.getNaviRightTextClickListener();
    }


    /**
     * 设置进度条的背景
     * @param resLayerListId drawable资源id R.drawable.xxx
     */
    public static void setProgressBgDrawable(int resLayerListId) {
        UXWebViewFragment.setProgressBgDrawable(resLayerListId);
    }


    /**
     * 设置资源图片
     * @param flagId 资源标志位
     * @param imageResId 图片资源id R.drawable.xxx
     */
    public static void setImageRes(int flagId, int imageResId) {
        UXWebViewFragment.setImageRes(flagId, imageResId);
    }

    /**
     * Navigates through the router instead of an explicit Intent; the generated injector reads
     * these extras back in onCreate.
     */
    public static void startActivity(String url, int pageStyle, int statusBarStyle,String pendingAction) {
        ServiceRouter.build("/uxwebview/webview")
                .withString(KEY_URL, url)
                .withInt(KEY_PAGE_STYLE, pageStyle)
                .withInt(KEY_STATUSBAR_STYLE, statusBarStyle)
                .withString(KEY_ACTION, pendingAction).navigation();

    }

    public static void startActivity(String url, int pageStyle, int statusBarStyle) {
        startActivity(url,pageStyle,statusBarStyle,null);
    }



    /**
     * Passes 0 for statusBarStyle, not -1. The page therefore gets dark status bar text, and the
     * URL's own status style parameters are ignored.
     */
    public static void startActivity(String url) {
        startActivity(url, 0, 0,null);
    }

    /**
     * No bridge handlers are registered at the activity level.
     */
    @Override
    protected void registerJsBridge() {

    }

    @Override
    protected void unregisterJsBridge() {

    }


    /**
     * 从url参数中读取页面样式和状态栏样式
     */
    private void processExtraParameter(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // URL query values are consulted only when both intent style fields are still TYPE_NORMAL.
        // Example: ?pageStyle=1&page_style=3 gives mPageStyle 3, because page_style wins when
        // present.
        if (mPageStyle == TYPE_NORMAL && mPageStyle_1 == TYPE_NORMAL) {
            String pageStyle = uri.getQueryParameter(KEY_PAGE_STYLE);

            String pageStyle_1 = uri.getQueryParameter(KEY_PAGE_STYLE_1);
            if (!TextUtils.isEmpty(pageStyle_1)) {
                pageStyle = pageStyle_1;
            }

            // A non-numeric value such as pageStyle=abc is logged and leaves mPageStyle at
            // TYPE_NORMAL.
            try {
                if (!TextUtils.isEmpty(pageStyle)) {
                    mPageStyle = Integer.parseInt(pageStyle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same precedence for status text: statusbar_style beats statusBarStyle, and both are
        // skipped if the intent supplied either key.
        if (mStatusFont == -1 && mStatusFont_1==-1) {
            String statusStyle = uri.getQueryParameter(KEY_STATUSBAR_STYLE);

            String statusStyle_1 = uri.getQueryParameter(KEY_STATUSBAR_STYLE_1);
            if (!TextUtils.isEmpty(statusStyle_1)) {
                statusStyle = statusStyle_1;
            }

            try {
                if (!TextUtils.isEmpty(statusStyle)) {
                    mStatusFont = Integer.parseInt(statusStyle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setOnNaviRightTextClickListener(OnNaviRightTextClickListener listener) {
        UXWebViewFragment.setOnNaviRightTextClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before everything below, because the injected fields drive tracking, style
        // resolution and the fragment arguments.
        ServiceRouter.inject(this);
        TrackUtils.trackProcess(mUrl, "F1001887", null);
        // Reads the query of the URL as received, before the incoming-URL processor may rewrite
        // it.
        processExtraParameter(mUrl);
        if(UXJsBridgeManager.getInComingUrlProcessor()!=null){
            // The rewritten URL is what gets passed to the fragment to load.
            mUrl=UXJsBridgeManager.getInComingUrlProcessor().onUrlIncomeProcess(mUrl);
        }
        // Resolution order: page_style overrides pageStyle. Then isHiddenNavi=1 forces
        // TYPE_NAVIBAR_HIDE; otherwise isFull=1 forces TYPE_IMMERSION_NAVIBAR_TRANSLUENT.
        if (mPageStyle_1 != TYPE_NORMAL) {
            mPageStyle = mPageStyle_1;
        }
        if(mIsHidenNavi==1){
            mPageStyle = 1;

        }else if(mIsFull==1){
            mPageStyle = 2;
        }
        if (mStatusFont_1 != -1) {
            mStatusFont = mStatusFont_1;
        }
        // Runs before the fragment is built because it computes mNeedAddHeight, which goes into
        // the fragment's arguments.
        changePageStyle();
        setContentView(R.layout.sdk_activity_layout);
        View container = findViewById(R.id.web_fragment_container);
        int screenWidth = DeviceUtil.getWidth();
        int screenHeight = DeviceUtil.getHeight();
        boolean hasTwoTopMantel = false;
        // A height-to-width ratio below 1.33 means the screen is wider than 3:4. Example:
        // 1920x1080 landscape gives 0.5625, so the container width becomes 1080*3/4 = 810 and the
        // side background shows. A 1080x2340 portrait phone (2.17) keeps full width.
        if (((screenHeight) / (float) screenWidth) < 1.33) {
            ViewGroup.LayoutParams cInfo = container.getLayoutParams();
            cInfo.width = (int) ((screenHeight * 3.0f) / 4);
            container.setLayoutParams(cInfo);
            findViewById(R.id.webview_both_side_bg).setVisibility(View.VISIBLE);
            hasTwoTopMantel = true;
        }
        // After recreation, the FragmentManager restores the fragment under its class-name tag;
        // reusing it avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag(UXWebViewFragment.class.getName()) instanceof UXWebViewFragment) {
            mWebFragment = (UXWebViewFragment) getSupportFragmentManager().findFragmentByTag(UXWebViewFragment.class.getName());
            mWvContent = mWebFragment.getWvContent();
        }
        if (mWebFragment == null) {
            // These argument keys must match the ones read by
            // UXWebViewFragment$$Router$$Autowired.
            Object object = ServiceRouter.build("/uxwebview/fragment")
                    .withString(KEY_URL, mUrl)
                    .withString(KEY_H5_CODE, mH5Code)
                    .withString(KEY_ACTION,mPendingAction)
                    .withInt(KEY_PAGE_STYLE,mPageStyle)
                    .withString(KEY_CAMERA_TYPE,mCameraType)
                    .withBoolean("mIsOnlyFragment",false)
                    .withInt("mNeedAddHeight",mNeedAddHeight)
                    .navigation();
            if (object instanceof UXWebViewFragment) {
                mWebFragment = (UXWebViewFragment) object;
            }
            // The WebView is created with this activity as context and handed to the fragment
            // before the transaction commits.
            mWvContent = UXWebViewFragment.createWebView(this);
            mWebFragment.setWvContent(mWvContent);
            // Tracking failures are swallowed so they cannot abort onCreate.
            try {
                BridgeWebView webView = mWebFragment.getWvContent();
                TrackUtils.trackProcess(mUrl, "F1001888", webView);
            } catch (Exception e) {
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.web_fragment_container, mWebFragment, UXWebViewFragment.class.getName());
            fragmentTransaction.commit();
        }
        mWebFragment.setLayoutIntoStatusBarFlag();
        View topMantel = findViewById(R.id.sdk_webview_activity_top_mantel);
        // With the narrowed column, the activity shows its own spacer of status bar height and
        // tells the fragment to hide its own, so only one is visible.
        if (hasTwoTopMantel) {
            ViewGroup.LayoutParams md = topMantel.getLayoutParams();
            md.height = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext());
            topMantel.setLayoutParams(md);
            topMantel.setVisibility(View.VISIBLE);
        } else {
            topMantel.setVisibility(View.GONE);
        }
        mWebFragment.setTopMantleVisibility(!hasTwoTopMantel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3.x随Activity生命周期自动销毁
    }

    /**
     * Status bar styling applies only on Lollipop and later; on older versions mNeedAddHeight
     * stays 0. mStatusFont -1 uses UXJsBridgeManager's shared value, 0 gives dark text and 1 gives
     * light text. Any other value leaves the font untouched before init.
     */
    public void changePageStyle() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        if (OsUtils.isMarshmallowLater()) {
            // Resets the shared status font flag on Marshmallow and later, before it is read
            // below.
            UXJsBridgeManager.setStatusBarFont(false);
        }
        if (OsUtils.isLollipopLater()) {
            //设置沉浸式
            mNeedAddHeight = StatusBarHeight.getStatusBarHeight(this);
            if (mStatusFont == -1) {
                immersionBar.statusBarDarkFont(UXJsBridgeManager.isStatusFontDark());
            } else if (mStatusFont == 0) {
                immersionBar.statusBarDarkFont(true);
            } else if (mStatusFont == 1) {
                immersionBar.statusBarDarkFont(false);
            }
            immersionBar.init();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow super.finish to replace the closing animation.
        super.finish();

        // Also absorbs the case where the fragment or its WebView is not available.
        try {
            BridgeWebView webView = mWebFragment.getWvContent();
            TrackUtils.trackProcess(webView.getUrl(), "F5601691", webView);
        } catch (Exception e) {
        }
        if(mFinishEnterAnim>=0&&mFinishExitAnim>=0){
            overridePendingTransition(mFinishEnterAnim,mFinishExitAnim);
        }
    }

    public void changeStatus(int page_style) {
        mWebFragment.changeStatus(page_style);
    }

    @Override
    public void addOnStartNotifyCallback(CallBackFunction callback) {
        mWebFragment.addOnStartNotifyCallback(callback);
    }


    protected boolean isJudgeAutoShowRightToolBox(String url) {
        return UXWebViewFragment.isJudgeAutoShowRightToolBoxTool(url);
    }


    protected boolean isNetworkAvailable(Context context) {
        return mWebFragment.isNetworkAvailable(context);
    }

    public final void loadUrl(String url) {
        mWebFragment.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, HashMap<String, String> headers) {
        mWebFragment.loadUrl(url, headers);
    }

    @Override
    public void onBackPressed() {
        // Back handling belongs entirely to the fragment; the default activity back behaviour is
        // never invoked here.
        mWebFragment.onBackPressed();
    }

    @Override
    public void setCloseIconVisible(boolean isVisible) {
        mWebFragment.setCloseIconVisible(isVisible);
    }

    @Override
    public void setIsHideRightTvMessageWhenPressBack(boolean flag) {
        // The only delegating method here that checks for a missing fragment.
        if (mWebFragment != null) {
            mWebFragment.setIsHideRightTvMessageWhenPressBack(flag);
        }
    }

    @Override
    public void setOnRightNaviListener(OnRightNaviClickListener listener) {
        mWebFragment.setOnRightNaviListener(listener);
    }

    @Override
    public void setStatusBarTextColor(boolean isDarkFont) {
        try {
            // Applied directly on the activity, not through the fragment; ImmersionBar errors are
            // logged, not thrown.
            ImmersionBar.with(this).statusBarDarkFont(isDarkFont).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNavigationBarUI(NativeChangeNavigationUI.Params params) {
        mWebFragment.setNavigationBarUI(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees key events first; only the ones it does not consume reach the default
        // handling.
        if (mWebFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setNaviRightInfo(NaviInfo info) {
        mWebFragment.setNaviRightInfo(info);
    }

    @Override
    public void setNaviTitle(String navTitle) {
        mWebFragment.setNaviTitle(navTitle);
    }

    @Override
    public void setBackpressInterceptor(OnBackpressInterceptor interceptor) {
        mWebFragment.setBackpressInterceptor(interceptor);
    }

    @Override
    public void setBackPressEnable(boolean isEnable){
        mWebFragment.setBackPressEnable(isEnable);
    }

    public interface OnNaviRightTextClickListener {
        void onclick(String url);
    }


    @Override
    public void setLoadHeaders(HashMap<String, String> headers) {
        mWebFragment.setLoadHeaders(headers);
    }
}
