package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import app.router.ServiceRouter;
import belvivo.sdk.webview.jsbridge.BridgeUtil;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

/** An H5 page's side of the JS bridge (WebView_JavascriptBridge.js), played against the app's web view client. */
public final class Bridge {

    private Bridge() {
    }

    /** Opens {@code route} in the app's H5 container, as the router does, once the page has finished loading. */
    public static Activity openPage(String route) {
        ServiceRouter.open(route);
        AppStart.idle();
        Activity page = AppStart.launch(Screens.nextStarted(null));
        pageFinished(page);
        return page;
    }

    /** The page of the H5 container {@code page} finishes loading: the bridge JS is injected. Its web view. */
    public static BridgeWebView pageFinished(Activity page) {
        BridgeWebView webView = webView(page);
        ShadowWebView shadow = shadowOf((WebView) webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        return webView;
    }

    /** The bridge web view of the H5 container {@code page}. */
    public static BridgeWebView webView(Activity page) {
        return UXJsBridgeManager.getHandlerMap(page).get(UXWebviewActivity.SET_HANDLER_NAME).getWebView();
    }

    /**
     * The page calls {@code handlerName} with {@code data} (JSON): it signals its queue, native fetches it, the page
     * returns the queue; the handlers run.
     */
    public static void pageCalls(WebView webView, String handlerName, String data, String callbackId) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "appbridge://__QUEUE_MESSAGE__/"));
        assertEquals(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, shadow.getLastLoadedUrl());
        String queue = "[{\"handlerName\":\"" + handlerName + "\",\"data\":" + data + ",\"callbackId\":\"" + callbackId
                + "\"}]";
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "appbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
        AppStart.idle();
    }

    /** The message of a javascript:WebViewJavascriptBridge._handleMessageFromNative('...') call, as the page reads it. */
    public static JSONObject messageToPage(String js) {
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(js, js != null && js.startsWith(prefix) && js.endsWith("');"));
        String literal = js.substring(prefix.length(), js.length() - 3);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            assertTrue("a bare quote ends the page's string: " + literal, c != '\'');
            text.append(c == '\\' ? literal.charAt(++i) : c); // a JS string literal's escapes
        }
        return JSON.parseObject(text.toString());
    }
}
