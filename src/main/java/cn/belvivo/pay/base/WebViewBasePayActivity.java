/*
 * Hosts a pay page in a bridge web view with a title bar, a progress bar and an error panel.
 * onCreate inflates the layout, then runs initView, initWebview and initData in that order, so
 * initData, also in subclasses, finds the views ready. Page events from CaocaoWebViewClient and
 * progress reports from the chrome client set mProgress, mShowWebViewProgress and isError. The
 * progress runnable and the error panel read those fields on the main thread.
 */
package cn.belvivo.pay.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import cn.belvivo.pay.R;
import cn.belvivo.pay.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @ClassName WebViewBasePayActivity
 */
public class WebViewBasePayActivity extends BasePayActivity {

    /**
     * URL that failed to load, stored by showNoNetWorkPage for the retry tap; while it is empty
     * the retry runs initData instead.
     */
    private String failurl;
    public static final String TAG = "WebViewBasePayActivity";

    public String url;

    protected BridgeWebView mWvContent;
    protected ProgressBar mPbProgress;
    protected Handler mHandler = new Handler();
    private View mBack;
    private View mClose;
    protected View mLLNormalTopBar;
    private TextView mTvTitle;
    private View mErrorContainer;
    private TextView mTvError;
    private View mErrorClickContainer;
    /**
     * Set when a load fails and cleared by the retry tap; while it is set, a 100% progress report
     * keeps the web view hidden behind the error panel.
     */
    private boolean isError;

    /**
     * Latest page progress from 0 to 100; the runnable multiplies it by 10 to match the bar's
     * maximum of 1000.
     */
    private int mProgress;//控制webview加载进度
    /**
     * 是否要显示webview加载进度
     **/
    private boolean mShowWebViewProgress;


    /**
     * Moves the bar toward mProgress*10 and reschedules itself until the bar is at 1000 and the
     * page at 100, then hides the bar.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPbProgress.getProgress() == 1000 && mProgress == 100) {
                mPbProgress.setVisibility(View.GONE);
            } else {
                mPbProgress.setVisibility(View.VISIBLE);
                // Only the first run after onPageStarted resets the bar to 0, because that run
                // clears the flag at its end.
                if (mShowWebViewProgress) {
                    mPbProgress.setProgress(0);
                }

                if (mPbProgress.getProgress() < mProgress * 10) {
                    // ProgressBar clamps to its maximum, so from 600 the 27th step of 15 lands on
                    // 1000 rather than 1005, which lets the hide check above match.
                    mPbProgress.setProgress(mPbProgress.getProgress() + (mProgress == 100 ? 15 : 5));
                }

                // With mProgress 30 and the bar at 0, the gap stays at 200 or more up to 100, so
                // steps come every 1 ms until 105. From there the gap is 195, so steps come every
                // 100 ms, and stepping stops at 300.
                mHandler.postDelayed(runnable, mProgress == 100 || mProgress * 10 - mPbProgress.getProgress() >= 200 ? 1 : 100);
            }

            if (mShowWebViewProgress) {
                mShowWebViewProgress = false;
            }
        }
    };

    /**
     * 初始化View
     */
    private void initView() {
        mBack = findViewById(R.id.base_pay_webview_top_back);
        mClose = findViewById(R.id.base_pay_webview_top_close);
        mTvTitle = findViewById(R.id.base_pay_webview_top_middle_title);
        mWvContent = findViewById(R.id.wv_webview_content);
        mErrorContainer = findViewById(R.id.base_pay_webview_error_container);
        mTvError = findViewById(R.id.base_pay_webview_error_tv);
        mErrorClickContainer = findViewById(R.id.base_pay_webview_error_click_container);
        mPbProgress = findViewById(R.id.base_pay_webview_pb_webview_progress);
        mLLNormalTopBar = findViewById(R.id.base_pay_webview_normal_top_bar_container);

        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mErrorClickContainer.setOnClickListener(this);
    }

    private void initWebview() {
        mWvContent.getSettings().setDomStorageEnabled(true);
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                mProgress = newProgress;
                if (mShowWebViewProgress) {
                    // Posting only while the flag is set starts the chain once per page start;
                    // later progress reaches the running chain through mProgress.
                    mHandler.post(runnable);
                }

                Logger.print("webview_process:" + newProgress);
                // onPageStarted shows the web view and hides the error panel, so this re-applies
                // the error view once a load finishes while isError is set.
                if (isError && newProgress == 100) {
                    mWvContent.setVisibility(View.GONE);
                    sv(mErrorContainer);
                }
            }
        });
        mWvContent.setWebViewClient(new CaocaoWebViewClient(mWvContent));
    }

    private void sv(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // A maximum of 1000 matches the runnable's scaling of page progress by 10.
        mPbProgress.setMax(1000);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWvContent.loadUrl(url);
        }
    }

    /** The back key: each pay page says in onBackPressedSupport what leaving it means for the payment. */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Steps back through the page history and finishes the activity only when no history is left.
     */
    public void onBackPressedSupport() {
        if (mWvContent.canGoBack()) {
            // webView回退
            mWvContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_pay_webview_top_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.base_pay_webview_top_close) {
            // With history cleared, canGoBack is false, so the base back step finishes the page
            // instead of going back.
            mWvContent.clearHistory();
            onBackPressedSupport();
        } else if (v.getId() == R.id.base_pay_webview_error_click_container) {
            isError = false;

            // Retry reloads the recorded failing URL, otherwise it reruns initData so a subclass
            // reloads its own start URL.
            if (TextUtils.isEmpty(failurl)) {
                initData();
            } else {
                loadUrl(failurl);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pay_activity_web_view);
        initView();
        initWebview();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((FrameLayout) mWvContent.getParent()).removeView(mWvContent); //避免webview泄露把webview从父里面除掉
        mWvContent.destroy();
        // Dropping pending posts keeps the progress runnable from touching views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Valid only after onCreate has run initView, because mWvContent is null before that.
     */
    protected void registerHandler(JSBHandler handler) {
        mWvContent.registerHandler(handler);
    }


    public void sg(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 网络错误
     */
    protected void showNoNetWorkPage(String failurl, String errorTip) {
        // isError is set first so the next 100% progress report keeps the web view hidden.
        isError = true;
        mWvContent.setVisibility(View.GONE);
        mTvError.setText(errorTip);
        sv(mErrorContainer);
        this.failurl = failurl;
    }

    public class CaocaoWebViewClient extends BridgeWebViewClient {


        public CaocaoWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.printTagged("webview_onPageFinished", url);
            // Titles containing "http" are skipped, so a page whose title is its URL leaves the
            // bar title unchanged.
            if (view.getTitle() != null && !view.getTitle().contains("http")) {
                mTvTitle.setText(view.getTitle());
            }


            // Close shows only when page history exists; INVISIBLE keeps its space in the bar.
            if (mWvContent.canGoBack()) {
                mClose.setVisibility(View.VISIBLE);
            } else {
                mClose.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Arms the progress animation; the chrome client posts the runnable on the next
            // progress report.
            mShowWebViewProgress = true;
            sv(mPbProgress);
            Logger.printTagged("webview_onPageStarted", url);
            sv(mWvContent);
            // A new load hides any earlier error panel, but isError stays set until the retry tap.
            sg(mErrorContainer);


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error, whatever its code, shows the same message and records the failing
            // URL for retry.
            showNoNetWorkPage(failingUrl, getString(R.string.sdk_pay_page_failed_to_load_please_try_again_later));
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误一律不放行
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When decoding throws, for example on a malformed % escape, the raw URL is kept.
            String decodeUrl = url;
            try {
                decodeUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            LogUtils.i(TAG, "decodeUrl = " + decodeUrl);
            // payapp schemes are matched on the decoded URL and web schemes on the raw one; each
            // branch only logs.
            if (decodeUrl.startsWith("payapp://return/")) {

                LogUtils.i(TAG, "111111");
            } else if (decodeUrl.startsWith("payapp://")) {

                LogUtils.i(TAG, "2222");
            } else if (url.startsWith("http://") || url.startsWith("https://")) {

                LogUtils.i(TAG, "44444");
            } else {
                LogUtils.i(TAG, "3333");
            }

            // The loading decision always comes from BridgeWebViewClient, whichever branch ran
            // above.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
