package com.web.library.groups.webviewsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * STAND-IN for the Weimob shop webview SDK (com.web.library.groups.webviewsdk.core.WMWebView, a vendor AAR that no
 * registry serves). A WebView with JavaScript and DOM storage on that reports page state to a {@link WMWebStateClient}.
 * The vendor SDK also handles file-chooser results in {@link #onActivityResult}; this stand-in opens no chooser,
 * so there is never a pending result.
 */
public class WMWebView extends WebView {

    /** Page state callbacks. */
    public interface WMWebStateClient {
        void pageStarted(WebView webview, String url, Bitmap favicon);

        void pageFinished(WebView webview, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    public WMWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setWebStateClient(final WMWebStateClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                client.pageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                client.pageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                client.onReceivedError(view, request, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                client.onReceivedTitle(view, title);
            }
        });
    }

    /** Result of an activity the page started (file chooser in the vendor SDK); nothing is pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
