/*
 * Shows a web page inside a UXWebViewFragment and adapts its page style, status bar and file
 * uploads for sim authentication. onCreate first fills the fields from the launch extras and fills
 * missing style values from the URL query. It then settles which style wins and applies the status
 * bar font, and only after that creates or reuses the fragment. onStart installs
 * SimAuthChromeClient, which calls the package-private helpers here to check permissions and to
 * build capture or chooser intents. The capture URI and the upload callback are written into the
 * fragment's private fields by reflection, so the fragment holds them when the started activity
 * returns.
 */
package cn.solritix.main.carinfo;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import app.util2.StatusBarHeight;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebViewFragment;
import belvivo.sdk.webview.utils.IntentUtils;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.immersionbar.ImmersionBar;

import app.res.ids.LayoutResourceIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringResourceIds;

import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;

import cn.solritix.common.extension.ActivityExtKt;

import app.router.ServiceRouter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;

@Route(path = "/simauth/webview")
public class SimAuthWebViewActivity extends BaseJsBridgeActivity {

    /**
     * Called only after a permission requested through requestPermission is granted; when the
     * permission is denied, nothing calls it.
     */
    interface PermissionCallback {
        void onSuccess();
    }

    /**
     * Each field is filled from the extra named in its annotation, and the initial values 0 and -1
     * mean the extra was not given, which later code tests for.
     */
    @Autowired(name = "url")
    public String targetUrl;
    @Autowired(name = "pending_start_action")
    public String pendingStartAction;
    @Autowired(name = "pageStyle")
    public int pageStyle = 0;
    @Autowired(name = "statusBarStyle")
    public int statusBarStyle = -1;
    /**
     * Alternate spellings of pageStyle and statusBarStyle; when they are set, onCreate gives them
     * precedence.
     */
    @Autowired(name = "page_style")
    public int pageStyleAlt = 0;
    @Autowired(name = "statusbar_style")
    public int statusBarStyleAlt = -1;
    /**
     * A value of 1 forces pageStyle to 1 in onCreate, overriding every other style source.
     */
    @Autowired(name = "isHiddenNavi")
    public int isHiddenNavi = 0;
    /**
     * A value of 1 forces pageStyle to 2, unless isHiddenNavi is also 1.
     */
    @Autowired(name = "isFull")
    public int isFull = 0;
    @Autowired(name = "H5_code")
    public String h5Code;
    @Autowired(name = "cameraType")
    public String cameraType = "cameraGallery";
    /**
     * Animation resource ids used by finish; if either one is left at -1, the transition is not
     * overridden.
     */
    @Autowired(name = "finish_enterAnim")
    public int finishEnterAnim = -1;
    @Autowired(name = "finish_exitAnim")
    public int finishExitAnim = -1;

    /**
     * Set once in onCreate, either to the fragment restored by tag or to a new one from the
     * router; most forwarding methods below use it without a null check.
     */
    UXWebViewFragment mFragment;
    protected BridgeWebView mWvContent;
    /**
     * Holds the status bar height in pixels set by changePageStyle on Lollipop and later, and
     * stays 0 otherwise; it is passed to a newly built fragment.
     */
    public int mNeedAddHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come first, because every field read below is filled by this injection.
        ServiceRouter.inject(this);

        // Reads the query of the URL as it was given, before the incoming URL processor may
        // rewrite it.
        processExtraParameter(targetUrl);

        if (UXJsBridgeManager.getInComingUrlProcessor() != null) {
            targetUrl = UXJsBridgeManager.getInComingUrlProcessor().onUrlIncomeProcess(targetUrl);
        }
        // Final pageStyle precedence is page_style over pageStyle, then isHiddenNavi or isFull
        // over both. For example, page_style 3 with isFull 1 ends as 2.
        if (pageStyleAlt != 0) {
            pageStyle = pageStyleAlt;
        }
        if (isHiddenNavi == 1) {
            pageStyle = 1;
        } else if (isFull == 1) {
            pageStyle = 2;
        }
        if (statusBarStyleAlt != -1) {
            statusBarStyle = statusBarStyleAlt;
        }
        // Runs after the style is settled and before the fragment is built, because it sets
        // mNeedAddHeight, which is passed to the fragment.
        changePageStyle();

        setContentView(LayoutResourceIds.sdk_activity_layout);
        View contentView = findViewById(ResourceIds.web_fragment_container);
        int screenWidth = DeviceUtil.getWidth();
        int screenHeight = DeviceUtil.getHeight();
        boolean needStatusBarAdjust = false;
        // A screen shorter than 4:3 in portrait terms gets its container narrowed to three
        // quarters of the screen height. For example, 1920 wide by 1080 high gives a ratio of
        // 0.5625, so the width becomes 810 and the side background is shown.
        if (screenHeight / (float) screenWidth < 1.33) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = (int) (screenHeight * 3f / 4f);
            contentView.setLayoutParams(layoutParams);
            findViewById(ResourceIds.webview_both_side_bg).setVisibility(View.VISIBLE);
            needStatusBarAdjust = true;
        }

        // After the activity is recreated, the fragment manager already holds the fragment under
        // this tag, so it is reused instead of a second one being added.
        if (getSupportFragmentManager().findFragmentByTag(UXWebViewFragment.class.getName()) instanceof UXWebViewFragment) {
            mFragment = (UXWebViewFragment) getSupportFragmentManager().findFragmentByTag(UXWebViewFragment.class.getName());
            mWvContent = mFragment.getWvContent();
        }
        if (mFragment == null) {
            // A new fragment receives the settled values through the router, including the styles
            // computed above.
            Object obj = ServiceRouter.build("/uxwebview/fragment")
                    .withString("url", targetUrl)
                    .withString("H5_code", h5Code)
                    .withString("pending_start_action", pendingStartAction)
                    .withInt("pageStyle", pageStyle)
                    .withString("cameraType", cameraType)
                    .withBoolean("mIsOnlyFragment", false)
                    .withInt("mNeedAddHeight", mNeedAddHeight)
                    .navigation();
            if (obj instanceof UXWebViewFragment) {
                mFragment = (UXWebViewFragment) obj;

            }
            // A fresh WebView is created and attached to the fragment before the transaction
            // commits.
            BridgeWebView bridgeWebView = UXWebViewFragment.createWebView(this);
            mWvContent = bridgeWebView;
            mFragment.setWvContent(bridgeWebView);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ResourceIds.web_fragment_container, mFragment, UXWebViewFragment.class.getName());
            // Commits even if the activity state was already saved, accepting that the change may
            // be lost instead of throwing.
            transaction.commitAllowingStateLoss();
        }
        mFragment.setLayoutIntoStatusBarFlag();

        View topMantel = findViewById(ResourceIds.sdk_webview_activity_top_mantel);
        // When the content is narrowed, the activity's own top mantel covers the status bar area
        // and the fragment's mantle is hidden at the end; otherwise it is the other way round.
        if (needStatusBarAdjust) {
            ViewGroup.LayoutParams layoutParams = topMantel.getLayoutParams();
            layoutParams.height = StatusBarHeight.getStatusBarHeight(CommonUtil.getContext());
            topMantel.setLayoutParams(layoutParams);
            topMantel.setVisibility(View.VISIBLE);
        } else {
            topMantel.setVisibility(View.GONE);
        }
        mFragment.setTopMantleVisibility(!needStatusBarAdjust);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // There is nothing to install if onCreate obtained no WebView.
        if (mWvContent == null) {
            return;
        }

        WebSettings settings = mWvContent.getSettings();
        if (settings == null) {
            return;
        }
        // Lets media on the page start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // A new client is installed on every start, replacing the chrome client set before, and
        // requireNonNull throws if no fragment was obtained.
        mWvContent.setWebChromeClient(new SimAuthChromeClient(this, Objects.requireNonNull(this.mFragment)));
        mFragment.setWvContent(mWvContent);
    }

    /**
     * Fills pageStyle and statusBarStyle from the URL query only while neither of the matching
     * extras was given, that is, while both still hold their defaults.
     */
    private void processExtraParameter(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            Uri uri = Uri.parse(targetUrl);
            if (pageStyle == 0 && pageStyleAlt == 0) {
                String pageStyleStr = uri.getQueryParameter("pageStyle");
                String pageStyleStrAlt = uri.getQueryParameter("page_style");
                // The underscore key wins when both keys are present. For example,
                // ?pageStyle=1&page_style=2 sets pageStyle to 2.
                if (!TextUtils.isEmpty(pageStyleStrAlt)) {
                    pageStyleStr = pageStyleStrAlt;
                }
                // A non-numeric value is logged and leaves the default in place.
                try {
                    if (!TextUtils.isEmpty(pageStyleStr)) {
                        pageStyle = Integer.parseInt(pageStyleStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (statusBarStyle == -1 && statusBarStyleAlt == -1) {
                String statusBarStyleStr = uri.getQueryParameter("statusBarStyle");
                String statusBarStyleStrAlt = uri.getQueryParameter("statusbar_style");
                if (!TextUtils.isEmpty(statusBarStyleStrAlt)) {
                    statusBarStyleStr = statusBarStyleStrAlt;
                }
                try {
                    if (!TextUtils.isEmpty(statusBarStyleStr)) {
                        statusBarStyle = Integer.parseInt(statusBarStyleStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty, so this activity registers no bridge handlers of its own.
     */
    @Override
    protected void registerJsBridge() {
    }

    @Override
    protected void unregisterJsBridge() {
    }

    /**
     * 页面样式设置
     */
    public void changePageStyle() {
        // Applies the status bar font from statusBarStyle: -1 uses the bridge manager's setting, 0
        // sets a dark font and 1 a light one, and any other value leaves the font as it is. Below
        // Lollipop nothing is applied and mNeedAddHeight stays 0.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        if (OsUtils.isMarshmallowLater()) {
            UXJsBridgeManager.setStatusBarFont(false);
        }
        if (OsUtils.isLollipopLater()) {
            mNeedAddHeight = StatusBarHeight.getStatusBarHeight(this);
            if (statusBarStyle == -1) {
                mImmersionBar.statusBarDarkFont(UXJsBridgeManager.isStatusFontDark());
            } else if (statusBarStyle == 0) {
                mImmersionBar.statusBarDarkFont(true);
            } else if (statusBarStyle == 1) {
                mImmersionBar.statusBarDarkFont(false);
            }
            mImmersionBar.init();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both animation ids have to be set; with the defaults of -1 the system transition is
        // kept.
        if (finishEnterAnim >= 0 && finishExitAnim >= 0) {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityExtKt.destroyImmersionBar(this);
    }

    /**
     * This override and the ones that follow forward to the fragment and rely on onCreate having
     * set mFragment.
     */
    @Override
    public void addOnStartNotifyCallback(CallBackFunction callBackFunction) {
        mFragment.addOnStartNotifyCallback(callBackFunction);
    }

    @Override
    public void setOnRightNaviListener(OnRightNaviClickListener naviClickListener) {
        mFragment.setOnRightNaviListener(naviClickListener);
    }

    @Override
    public void setLoadHeaders(HashMap<String, String> headers) {
        mFragment.setLoadHeaders(headers);
    }

    @Override
    public final void loadUrl(String url, HashMap<String, String> headers) {
        mFragment.loadUrl(url, headers);
    }

    @Override
    public void setNaviTitle(String title) {
        mFragment.setNaviTitle(title);
    }

    @Override
    public void setNavigationBarUI(NativeChangeNavigationUI.Params param) {
        mFragment.setNavigationBarUI(param);
    }

    @Override
    public void setBackpressInterceptor(OnBackpressInterceptor interceptor) {
        mFragment.setBackpressInterceptor(interceptor);
    }

    @Override
    public void setBackPressEnable(boolean backPressEnable) {
        mFragment.setBackPressEnable(backPressEnable);
    }

    @Override
    public void setCloseIconVisible(boolean isVisible) {
        mFragment.setCloseIconVisible(isVisible);
    }

    @Override
    public void setIsHideRightTvMessageWhenPressBack(boolean isHide) {
        // Unlike the other forwarding methods, this one tolerates a missing fragment.
        UXWebViewFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.setIsHideRightTvMessageWhenPressBack(isHide);
        }
    }

    @Override
    public void setNaviRightInfo(NaviInfo info) {
        // The type is forced to 0 before the info reaches the fragment, whatever the caller set.
        info.setType(0);
        mFragment.setNaviRightInfo(info);
    }

    @Override
    public void setStatusBarTextColor(boolean isBlackFont) {
        // Errors from the status bar library are logged and not passed on.
        try {
            ImmersionBar mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(isBlackFont).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling belongs wholly to the fragment; super is not called, so the activity does
        // not finish here on its own.
        mFragment.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first, and only keys it does not consume reach the default
        // handling.
        if (mFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(21)
    final String getAcceptedMediaType(WebChromeClient.FileChooserParams params) {
        // Returns null when there is nothing to inspect, which takes the chrome client past its
        // video branch.
        if (params == null || params.getAcceptTypes() == null || params.getAcceptTypes().length == 0) {
            return null;
        }
        String[] listMedia = params.getAcceptTypes();
        for (String str : listMedia) {
            if (str.contains("image")) {
                return "image";
            }
            if (str.contains("video")) {
                return "video";
            }
        }
        return null;
    }

    /**
     * 通过反射读取 UXWebViewFragment 中保存的拍照输出 uri
     */
    private Uri getCaptureUri() {
        try {
            // Reads the fragment's private uriForFile field; if the field is missing or cannot be
            // read, the error is logged and null is returned.
            Field uriForFile = UXWebViewFragment.class.getDeclaredField("uriForFile");
            uriForFile.setAccessible(true);
            return (Uri) uriForFile.get(mFragment);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过反射写入 UXWebViewFragment 中的拍照输出 uri
     */
    private void setCaptureUri(Uri uri) {
        try {
            // Writes the fragment's private uriForFile field; failures are only logged.
            Field uriForFile = UXWebViewFragment.class.getDeclaredField("uriForFile");
            uriForFile.setAccessible(true);
            uriForFile.set(mFragment, uri);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    final boolean hasPermissions(String... permissions) {
        return PermissionRequest.hasPermissions(this, permissions);
    }

    /**
     * Builds one chooser with the gallery picker as the main intent and the camera as an extra
     * entry; building the camera entry also sets the capture URI.
     */
    final Intent createChooserIntent() {
        Intent chooserIntent = createChooserBaseIntent();
        addCameraIntentExtra(chooserIntent);
        addGalleryIntentExtra(chooserIntent);
        return chooserIntent;
    }

    final Intent createCameraIntent() {
        // Uses a fixed file name, so each capture overwrites the previous cache_pic.jpg in the
        // external cache.
        File imageStorageDir = new File(getExternalCacheDir().getAbsolutePath() + File.separator
                + "browser-photos");
        imageStorageDir.mkdirs();
        File file = new File(imageStorageDir.getAbsolutePath() + File.separator
                + "cache_pic" + ".jpg");
        // Clears the old URI first, so a failure below cannot leave a stale one behind.
        setCaptureUri(null);
        // From API 24, a file URI handed to another app throws FileUriExposedException, so a
        // content URI from the package's webview.provider authority is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            setCaptureUri(FileProvider.getUriForFile(this, getPackageName() + ".webview.provider", file));
        } else {
            setCaptureUri(Uri.fromFile(file));
        }
        // The capture intent is built from the URI read back from the fragment, so it matches the
        // one the fragment stores.
        Intent captureIntent = IntentUtils.getCaptureIntent(getCaptureUri());
        return captureIntent;
    }

    /**
     * 通过反射把文件选择回调交给 UXWebViewFragment
     */
    final void setUploadCallback(ValueCallback<Uri[]> uploadCallback) {
        try {
            // Stores the WebView's callback in the fragment's private mUploadCallbackAboveL field;
            // failures are only logged and leave the field unchanged.
            Field field = UXWebViewFragment.class.getDeclaredField("mUploadCallbackAboveL");
            field.setAccessible(true);
            field.set(mFragment, uploadCallback);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private Intent createChooserBaseIntent() {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择上传图片");
        return chooserIntent;
    }

    private void addCameraIntentExtra(Intent chooserIntent) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Unlike the camera-only intent, the file name here carries the current time in
        // milliseconds, so each chooser session writes a new file.
        File imageStorageDir = new File(getExternalCacheDir().getAbsolutePath() + File.separator
                + "browser-photos");
        imageStorageDir.mkdirs();
        File file = new File(imageStorageDir.getAbsolutePath() + File.separator
                + "cache_pic_" + System.currentTimeMillis() + ".jpg");
        setCaptureUri(null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Read and write grants let the camera app use the content URI on Android N and later.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            setCaptureUri(FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".webview.provider",
                    file));
        } else {
            setCaptureUri(Uri.fromFile(file));
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
        // Initial intents appear beside the gallery target in the system chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
    }

    private void addGalleryIntentExtra(Intent chooserIntent) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream, and only
        // images are offered.
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
    }

    /**
     * 请求并保存权限回调
     *
     * @param permission 权限
     * @param callback   权限通过回调
     */
    final void requestPermission(String permission, final PermissionCallback callback) {
        // Only the storage and camera permissions get an explanation text, and any other
        // permission is requested with an empty reason.
        String reason = "";
        if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            reason = getString(StringResourceIds.external_storage_permission_explain_for_sim_auth);
        } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
            reason = getString(StringResourceIds.camera_permission_explain_for_sim_auth);
        }

        PermissionRequest request = PermissionRequest.with(this);
        request.permission(permission);
        request.reason(reason);
        // Only success is handled: on denial nothing is called, and a null callback makes success
        // do nothing as well.
        request.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

}
