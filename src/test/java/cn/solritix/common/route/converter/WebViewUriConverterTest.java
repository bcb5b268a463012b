package cn.solritix.common.route.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.UserHelper;
import app.router.ServiceRouter;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.solritix.common.DTO.User;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;

/**
 * H5 links opened through the router: WebViewUriConverter (added by the app's router set-up) turns relative H5 paths
 * and links of the app's domain into "/uxwebview/webview", whose page loads the link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewUriConverterTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
        UserHelper.saveUser(null);
    }

    @After
    public void stop() {
        UserHelper.saveUser(null);
        server.stop();
    }

    private static Intent nextPage() {
        AppStart.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void relativeH5PathOpensTheContainerWhichLoadsItFromTheH5Host() {
        ServiceRouter.open("car-owner-h5/about?version=1&isFull=1");
        Intent next = nextPage();
        assertEquals(UXWebviewActivity.class.getName(), next.getComponent().getClassName());
        UXWebviewActivity page = (UXWebviewActivity) AppStart.launch(next);
        WebView webView = Bridge.webView(page);
        assertEquals(server.getBaseUrl() + "h5/car-owner-h5/about?version=1&isFull=1",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(UXWebviewActivity.TYPE_IMMERSION_NAVIBAR_TRANSLUENT, page.mPageStyle);
    }

    @Test
    public void appDomainLinksOpenTheContainerAndNeedLoginWaitsForALogin() {
        ServiceRouter.open("https://m.ridehail.example/act/spring?isHiddenNavi=1");
        Intent next = nextPage();
        assertEquals(UXWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.ridehail.example/act/spring?isHiddenNavi=1", next.getStringExtra("url"));
        assertEquals(1, next.getIntExtra(UXWebviewActivity.KEY_OLD_HIDENAVI, 0));

        ServiceRouter.open("car-owner-h5/coupons?needLogin=1");
        assertNull(nextPage());
        User user = new User();
        user.setUid("u-8");
        user.setCityCode("320100");
        UserHelper.saveUser(user);
        ServiceRouter.open("car-owner-h5/coupons?needLogin=1");
        assertEquals(server.getBaseUrl() + "h5/car-owner-h5/coupons?needLogin=1", nextPage().getStringExtra("url"));
    }
}
