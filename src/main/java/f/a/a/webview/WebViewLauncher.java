package f.a.a.webview;

import app.router.ServiceRouter;
import app.config2.EnvHelper;

public class WebViewLauncher {

    public static String buildUrl(String content) {
        return EnvHelper.getH5Host() + content;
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
        String url = appendHost ? buildUrl(content) : content;
        ServiceRouter.build("/uxwebview/webview")
                .withString("url", url)
                .withInt("pageStyle", pageStyle)
                .withInt("statusBarStyle", statusBarStyle)
                .withString("pending_start_action", pendingStartAction)
                .navigation();
    }
}
