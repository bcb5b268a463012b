/*
 * Rewrites links into the in-app webview route "/uxwebview/webview", passing the original link as
 * an encoded url parameter. A URI with no scheme and no leading "/" is first run through
 * WebViewLauncher.formatUrl. An absolute URI is rewritten only when its host is ridehail.example
 * or a subdomain of it and its text lacks "uxapp_info". Both paths carry over isFull and
 * isHiddenNavi and put needLogin=1 first when it is requested; any other URI comes back unchanged.
 */
package cn.solritix.common.route.converter;

import android.net.Uri;
import android.text.TextUtils;

import f.a.a.webview.WebViewLauncher;
import belvivo.sdk.router.ux.convert.UriConverter;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * @Description: 将网页链接转换为 webview 路由
 */
public class WebViewUriConverter implements UriConverter {
    @Override
    public Uri convert(Uri uri) {
        // Null or empty URIs come back as they are, so the later getScheme and toString calls
        // never see them.
        if (uri == null || TextUtils.isEmpty(uri.toString())) return uri;

        // 1. 无 scheme 且不以 / 开头的链接 转为webview
        if (TextUtils.isEmpty(uri.getScheme()) && !uri.toString().startsWith("/")) {
            String isFull = uri.getQueryParameter("isFull");
            String isHiddenNavi = uri.getQueryParameter("isHiddenNavi");
            String dataStr = "";
            if (!TextUtils.isEmpty(isFull)) {
                dataStr += "isFull=" + isFull;
            }
            // The "&" is inserted only after an existing isFull, giving "isFull=1&isHiddenNavi=0"
            // or just "isHiddenNavi=0".
            if (!TextUtils.isEmpty(isHiddenNavi)) {
                dataStr += (TextUtils.isEmpty(dataStr) ? "" : "&") + "isHiddenNavi=" + isHiddenNavi;
            }

            if (TextUtils.isEmpty(dataStr)) {
                dataStr = "";
            } else {
                // The leading "&" joins these values after the url or needLogin parameter. For
                // example, "pages/a?isFull=1" becomes "/uxwebview/webview?url=<encoded>&isFull=1"
                // when formatUrl returns a non-empty string.
                dataStr = "&" + dataStr;
            }
            String urlStr = WebViewLauncher.formatUrl(uri.toString());
            //判断是否需要登录
            if (TextUtils.equals("1", uri.getQueryParameter("needLogin"))) {
                return Uri.parse("/uxwebview/webview?needLogin=1" + (TextUtils.isEmpty(urlStr) ? "" : "&url=" + URLEncoder.encode(urlStr)) + dataStr);
            }
            return Uri.parse("/uxwebview/webview" + (TextUtils.isEmpty(urlStr) ? "" : "?url=" + URLEncoder.encode(urlStr)) + dataStr);
        }

        // 2. 带域名的链接 统一替换为webview
        if (!TextUtils.isEmpty(uri.getHost()) && isAppDomain(uri.getHost()) && !uri.toString().contains("uxapp_info")) {
            // This string is non-empty because of the guard at the top, so dataStr is always
            // appended on this path.
            String urlStr = uri.toString();
            String isFull = uri.getQueryParameter("isFull");
            String isHiddenNavi = uri.getQueryParameter("isHiddenNavi");
            String dataStr = "";
            if (!TextUtils.isEmpty(isFull)) {
                dataStr += "isFull=" + isFull;
            }
            if (!TextUtils.isEmpty(isHiddenNavi)) {
                dataStr += (TextUtils.isEmpty(dataStr) ? "" : "&") + "isHiddenNavi=" + isHiddenNavi;
            }

            if (TextUtils.isEmpty(dataStr)) {
                dataStr = "";
            } else {
                dataStr = "&" + dataStr;
            }
            //判断是否需要登录
            if (TextUtils.equals("1", uri.getQueryParameter("needLogin"))) {
                return Uri.parse("/uxwebview/webview?needLogin=1" + ((TextUtils.isEmpty(urlStr) ? "" : "&url=" + URLEncoder.encode(urlStr) + dataStr)));
            }
            //默认的走webview
            uri = Uri.parse("/uxwebview/webview" + (TextUtils.isEmpty(urlStr) ? "" : "?url=" + URLEncoder.encode(urlStr) + dataStr));
        }

        return uri;
    }


    @Override
    public int getPriority() {
        return 2;
    }

    private static boolean isAppDomain(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        // The check ignores case, and the dot before the suffix accepts "m.ridehail.example" but
        // rejects "xridehail.example".
        return h.equals("ridehail.example") || h.endsWith(".ridehail.example");
    }
}
