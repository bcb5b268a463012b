/*
 * Turns H5 paths into full links on the configured H5 host and opens them in the in-app web view
 * through the service router. The open methods all funnel into openPage, with defaults of no host,
 * page style 0, status bar style 0 and no pending action.
 */
package f.a.a.webview;

import app.router.ServiceRouter;
import app.config2.EnvHelper;

public class WebViewLauncher {

    /**
     * The host and content are joined exactly as they are, so any separator must already be in one
     * of them.
     */
    public static String buildUrl(String content) {
        return EnvHelper.getH5Host() + content;
    }

    /**
     * 相对H5路径补全为H5域名下的完整链接，已带http(s)的链接原样返回
     */
    public static String formatUrl(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        String lower = content.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return content;
        }
        // Every leading slash is removed: for example, "//a/b.html" becomes "a/b.html" before the
        // host is prefixed.
        while (content.startsWith("/")) {
            content = content.substring(1);
        }
        return buildUrl(content);
    }

    /**
     * 打开前整理链接：相对路径补全H5域名
     */
    public static String remakeUrl(String url) {
        return formatUrl(url);
    }

    public static void open(String content) {
        openStyled(content, false, 0);
    }

    public static void openOptionalHost(String content, boolean appendHost) {
        openStyled(content, appendHost, 0);
    }

    public static void openStyled(String content, boolean appendHost, int pageStyle) {
        openPage(content, appendHost, pageStyle, 0, null);
    }

    public static void openPage(String content,
                                boolean appendHost,
                                int pageStyle,
                                int statusBarStyle,
                                String pendingStartAction) {
        // appendHost calls buildUrl directly, not formatUrl, so absolute links also get the host
        // prefixed and leading slashes are kept.
        String url = appendHost ? buildUrl(content) : content;
        // pendingStartAction may be null, which is what open, openOptionalHost and openStyled
        // pass.
        ServiceRouter.build("/uxwebview/webview")
                .withString("url", url)
                .withInt("pageStyle", pageStyle)
                .withInt("statusBarStyle", statusBarStyle)
                .withString("pending_start_action", pendingStartAction)
                .navigation();
    }
}
