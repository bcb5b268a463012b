package belvivo.sdk.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import f.a.a.webview.WebViewLauncher;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;

/**
 * The H5 container as the app opens it: WebViewLauncher builds "/uxwebview/webview" through the router, the page loads
 * its URL from the H5 host (the stand-in's /h5/), and the toolbox opens from the right navi button.
 */
@RunWith(RobolectricTestRunner.class)
public class UXWebviewActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Activity openStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), next.getComponent().getClassName());
        return AppStart.launch(next);
    }

    @Test
    public void launcherOpensAnH5PathOfTheH5HostAndThePageLoadsIt() {
        WebViewLauncher.openOptionalHost("car-owner-h5/about", true);
        Activity page = openStarted();
        assertEquals(server.getBaseUrl() + "h5/car-owner-h5/about", shadowOf((WebView) Bridge.webView(page)).getLastLoadedUrl());
    }

    @Test
    public void toolboxOpensFromTheRightNaviButtonAndItsRefreshItemReloadsThePage() {
        String url = server.getBaseUrl() + "h5/car-owner-h5/help";
        WebViewLauncher.open(url);
        Activity page = openStarted();
        BridgeWebView webView = Bridge.webView(page);
        ShadowWebView shadow = shadowOf((WebView) webView);
        // the page finishes: the container sets up its toolbox behind the right navi button
        shadow.getWebViewClient().onPageFinished(webView, url);
        View right = page.findViewById(R.id.sdk_webview_webview_top_right_img);
        assertEquals(View.VISIBLE, right.getVisibility());

        page.findViewById(R.id.sdk_webview_webview_top_right_container).performClick();
        AppStart.idle();
        Dialog toolbox = ShadowDialog.getLatestDialog();
        assertTrue(toolbox.isShowing());
        TextView refresh = findText(toolbox.getWindow().getDecorView(), "刷新");
        ((View) refresh.getParent().getParent()).performClick(); // its menu item
        AppStart.idle();
        assertEquals(1, shadow.getReloadInvocations());
        assertFalse(toolbox.isShowing());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
