package belvivo.sdk.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.base.UserHelper;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.solritix.common.DTO.User;
import cn.solritix.common.module.check.commonCity.CommonCityActivity;
import cn.solritix.main.home.HomeActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;

/**
 * The bridge between an H5 page and native code, as a page in the container uses it: the bridge JS is injected when the
 * page finishes, the page's call (appbridge:// queue) reaches the handler registered under its name, and the answer
 * goes back to the page through WebViewJavascriptBridge._handleMessageFromNative.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewClientTest {

    private StandInServer server;
    private BridgeWebView webView;
    private ShadowWebView shadow;
    private WebViewClient client;

    @Before
    public void openAPage() throws Exception {
        server = AppStart.useStandInServer();
        AppStart.consentGiven();
        webView = Bridge.webView(Bridge.openPage("car-owner-h5/bridge"));
        shadow = shadowOf((WebView) webView);
        client = shadow.getWebViewClient();
    }

    @After
    public void stop() {
        UserHelper.saveUser(null);
        server.stop();
    }

    /** The page calls {@code handlerName}: it signals its queue, native fetches it, the page returns the queue. */
    private JSONObject call(String handlerName, String callbackId) throws Exception {
        send(handlerName, callbackId);
        return Bridge.messageToPage(shadow.getLastLoadedUrl());
    }

    private void send(String handlerName, String callbackId) throws Exception {
        Bridge.pageCalls(webView, handlerName, "{}", callbackId);
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBackToThePage() throws Exception {
        User user = new User();
        user.setUid("u-8");
        user.setUserName("O'Neil \"Jr\"");
        user.setCityCode("320100");
        UserHelper.saveUser(user);
        String injected = shadow.getLastLoadedUrl();
        assertTrue(injected.startsWith("javascript:") && injected.contains("window.WebViewJavascriptBridge = {"));

        JSONObject message = call("nativeGetUserInfo", "cb_1_100");
        assertEquals("cb_1_100", message.getString("responseId"));
        JSONObject answer = JSON.parseObject(message.getString("responseData"));
        assertEquals(200, answer.getIntValue("code"));
        assertEquals("u-8", answer.getJSONObject("data").getString("uid"));
        assertEquals("O'Neil \"Jr\"", answer.getJSONObject("data").getString("name"));
    }

    @Test
    public void aNameNoHandlerHasIsAnsweredUnsupported() throws Exception {
        JSONObject answer = JSON.parseObject(call("nativeNoSuchThing", "cb_2_100").getString("responseData"));
        assertEquals(5000, answer.getIntValue("code"));
    }

    @Test
    public void popToBizHomePageReturnsHome() throws Exception {
        send("popToBizHomePage", "cb_3_100");
        assertEquals(HomeActivity.class.getName(), Screens.target(Screens.nextStarted(null)));
    }

    @Test
    public void aNativeLinkOpensItsScreenAndACrossBusinessOneOpensItOverHome() {
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "https://native.appvendor.example/common/selectCity?uxapp_info=1"));
        assertEquals(CommonCityActivity.class.getName(), Screens.target(Screens.nextStarted(null)));

        assertTrue(client.shouldOverrideUrlLoading(webView,
                "https://native.appvendor.example/common/selectCity?uxapp_info=1&shouldExchangeBiz=13"));
        assertEquals(CommonCityActivity.class.getName(), Screens.target(Screens.nextStarted(null))); // latest first
        assertEquals(HomeActivity.class.getName(), Screens.target(Screens.nextStarted(null)));
    }

    @Test
    public void webLinksStayInThePageOtherSchemesGoToTheirApp() {
        assertFalse(client.shouldOverrideUrlLoading(webView, server.getBaseUrl() + "h5/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }
}
