package belvivo.sdk.popplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import app.router.ServiceRouter;
import belvivo.sdk.popplayer.dialog.PopPlayerDialog;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.compat.load.LoadActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;

/**
 * A server response's UI config of type "poplayer" shows its pop layer (an H5 page over the app: the page
 * TranslateWebViewActivity, or PopPlayerDialog over the current screen when the url says popLayerSupportTranslate=1),
 * which the page closes through its bridge; one of type "h5" opens its H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUiConfigTest {

    private static final String SYNC_TIME = "/cap/syncTime/1.0";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.start();
    }

    @After
    public void tearDown() {
        server.forceCode(SYNC_TIME, null, null, null);
        server.stop();
    }

    private LoadActivity launchWithUi(String uiConfig) {
        return Screens.launchWithUi(server, uiConfig);
    }

    /** The pop layer page, loaded: the bridge script is injected; the page then calls {@code handlerName}. */
    private static void pageCalls(WebView webView, String handlerName, String data) throws Exception {
        Bridge.pageCalls(webView, handlerName, data, "cb_1");
    }

    private static void loaded(WebView webView, String url) {
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void aPopLayerOpensItsPageWhichThePageClosesThroughTheBridge() throws Exception {
        String url = server.getBaseUrl() + "h5/pop/double11";
        LoadActivity load = launchWithUi("{\"type\":\"poplayer\",\"url\":\"" + url + "\"}");
        Intent intent = Screens.started(load, TranslateWebViewActivity.class);
        assertNotNull("no pop layer page", intent);
        assertEquals(url, intent.getStringExtra("popUrl"));

        Activity page = AppStart.launch(intent);
        WebView webView = page.findViewById(PopPlayerIds.translateBridgeWebView);
        loaded(webView, url);
        pageCalls(webView, "loadActivitySuccess", "{}");
        pageCalls(webView, "closeTranslateWebView", "{\"animateType\":0}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPopLayerThatSupportsTranslateShowsOverTheScreenAndClosesWhenThePageSaysSo() throws Exception {
        String url = server.getBaseUrl() + "h5/pop/double11?popLayerSupportTranslate=1";
        launchWithUi("{\"type\":\"poplayer\",\"url\":\"" + url + "\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PopPlayerDialog && dialog.isShowing());

        WebView webView = dialog.findViewById(PopPlayerIds.translateBridgeWebView);
        loaded(webView, url);
        pageCalls(webView, "loadActivitySuccess", "{}");
        pageCalls(webView, "closeTranslateWebView", "{\"animateType\":0}");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePopLayerRouteOpensThePageWithItsUrl() throws Exception {
        String url = server.getBaseUrl() + "h5/pop/route";
        Activity home = Screens.home();
        ServiceRouter.open("/poplayer/translateWebview?url=" + URLEncoder.encode(url, "UTF-8"));
        AppStart.idle();
        Activity page = AppStart.launch(Screens.started(home, TranslateWebViewActivity.class));
        assertFalse(page.isFinishing());
        assertEquals(url, shadowOf((WebView) page.findViewById(PopPlayerIds.translateBridgeWebView)).getLastLoadedUrl());
    }

    @Test
    public void anH5UiConfigOpensItsPage() {
        String url = server.getBaseUrl() + "h5/activity/spring";
        LoadActivity load = launchWithUi("{\"type\":\"h5\",\"url\":\"" + url + "\"}");
        Intent opened = Screens.started(load, UXWebviewActivity.class);
        assertNotNull("no H5 page", opened);
        assertEquals(url, opened.getStringExtra("url"));
    }
}
