/*
 * Intercepts navigation inside a BridgeWebView and turns bridge URLs into calls on that view.
 * shouldOverrideUrlLoading sends router links to ServiceRouter, return-data URLs to
 * handlerReturnData and other bridge URLs to flushMessageQueue. It lets http and https load
 * normally and hands any other scheme to an external app. onPageFinished injects the bridge script
 * and only then dispatches messages queued at startup. Each page start, finish and error is
 * reported through TrackUtils.
 */
package belvivo.sdk.webview.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.TrackUtils;

import app.router.ServiceRouter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Map;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Held as BridgeWebView so its bridge methods, such as the message queues and handler map, can
     * be called directly.
     */
    private BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Returns true when the URL was taken over as an intent, so the WebView does not try to load
     * it. A missing scheme, a javascript scheme or an unparseable intent URI returns false. Adding
     * the browsable category and clearing the component and selector leaves resolution to the
     * system, limited to activities that accept browsable intents. A failed startActivity is
     * swallowed, but the method still returns true.
     */
    private boolean startExtApp(String strUrl) {
        Uri uri = null;
        try {
            uri = Uri.parse(strUrl);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)
                || "javascript".equals(scheme)) {
            return false;
        }

        Intent i = null;
        try {
            i = Intent.parseUri(strUrl,
                    Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex1) {
            return false;
        }
        i.addCategory("android.intent.category.BROWSABLE");
        i.setComponent(null);
        i.setSelector(null);
        try {
            webView.getContext().startActivity(i);
        } catch (Exception ex2) {
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TrackUtils.trackProcess(url, "F1001550", webView);

        // The bridge script must exist in the page before queued messages are dispatched, or the
        // page would have nothing to receive them.
        BridgeUtil.webViewLoadLocalJs(view, "WebView_JavascriptBridge.js");

        // 加载完js文件后再处理未处理的队列
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            // Clearing the queue makes the startup messages go out once rather than again on a
            // later page finish.
            webView.setStartupMessage(null);
        }

        // In debug mode only, logs every registered handler name with its handler, one per line.
        if (UXJsBridgeManager.isDebug()) {
            StringBuilder log = new StringBuilder("当前webview 实例注册的全部jsbridge接口:");
            for (Map.Entry<String, BridgeHandler> handerITem : webView.getAllHandler().entrySet()) {
                log.append(handerITem.getKey() + "::::" + handerITem.getValue().toString() + "\n");
            }
            Logger.log("BridgeWebViewClient", log.toString());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        TrackUtils.trackProcess(url, "F1001549", webView);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        TrackUtils.trackProcess(failingUrl, "F1001551", webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("BridgeWebViewClient", "webview_onPage:shouldOverrideUrlLoading:" + url);

        //拦截url
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String appInfo = uri.getQueryParameter("uxapp_info");
                if (isRouterHost(host)
                        && !TextUtils.isEmpty(appInfo)) {
                    ServiceRouter.navigateIntercepted(uri);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String decodeUrl = url;
        // If decoding fails, the raw URL is used unchanged for the prefix checks.
        try {
            decodeUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }

        Logger.log("BridgeWebViewClient", "webview_onPage:decoded:" + decodeUrl);

        // 获取H5返回的值，同步消息返回
        if (decodeUrl.startsWith("appbridge://return/")) {
            Logger.log("BridgeWebViewClient", "BridgeWebView H5 return data");
            webView.handlerReturnData(decodeUrl);
            return true;
        }
        // 拦截H5方法名调用，调用客户端JS
        else if (decodeUrl.startsWith("appbridge://")) {
            webView.flushMessageQueue();
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        } else {
            return startExtApp(url);
        }

    }

    /**
     * Compares case-insensitively with Locale.ROOT, so the result does not depend on the device
     * language. It requires an exact match or a dot before the router host, so a host that only
     * ends with the same letters does not count.
     */
    private static boolean isRouterHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String routerHost = "native.appvendor.example";
        String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        return lowerHost.equals(routerHost) || lowerHost.endsWith("." + routerHost);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
