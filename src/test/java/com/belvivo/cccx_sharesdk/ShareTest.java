package com.belvivo.cccx_sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.router.ServiceRouter;
import belvivo.sdk.webview.jsbridge.BridgeUtil;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.Toasts;

/**
 * Sharing from an H5 page, as the page asks for it through the bridge (nativeShareToWX, nativeMore): the share goes to
 * WeChat or the system share sheet, and the result comes back to the page's share listener, which reports it as the
 * tracking events F801002 (success), F801001 (cancel), F801000 (failure) with the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** WeChat's signing certificate, as an installed WeChat has it (the SDK checks it before sending). */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9"
            + "310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e"
            + "31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d6974"
            + "6564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d65"
            + "6e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d34313031313131"
            + "34333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f06035504071308"
            + "5368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d7061"
            + "6e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e642044"
            + "6576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003"
            + "818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa2"
            + "41be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629"
            + "b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac26"
            + "6e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a"
            + "9fcb439e069d3629cd7732a13fff7b891499";
    private static final String WECHAT = "com.tencent.mm";

    private StandInServer server;
    private Activity page;
    private BridgeWebView webView;
    private ShadowWebView shadow;
    private WebViewClient client;

    @Before
    public void openAPage() throws Exception {
        server = Screens.start();
        ServiceRouter.open("car-owner-h5/share");
        AppStart.idle();
        page = AppStart.launch(Screens.nextStarted(null));
        webView = UXJsBridgeManager.getHandlerMap(page).get(UXWebviewActivity.SET_HANDLER_NAME).getWebView();
        shadow = shadowOf((WebView) webView);
        client = shadow.getWebViewClient();
        client.onPageFinished(webView, shadow.getLastLoadedUrl());
        ShadowLog.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWebPageSharedToWechatReportsWhatWechatAnswers() throws Exception {
        installWechat();
        call("nativeShareToWX", "{\"shareUrl\":\"https://h5.example/news/1\",\"shareTitle\":\"News\","
                + "\"shareContent\":\"Read this\"}");

        Intent toWechat = Screens.nextStarted(page);
        assertEquals(new ComponentName(WECHAT, "com.tencent.mm.plugin.base.stub.WXEntryActivity"),
                toWechat.getComponent());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://h5.example/news/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("News", req.message.title);

        wechatAnswers(req.transaction, BaseResp.ErrCode.ERR_OK);
        assertEquals(List.of("F801002 WX_SESSION"), tracked());
    }

    @Test
    public void wechatAnswersForAnotherShareAreIgnoredAndCancelIsReported() throws Exception {
        installWechat();
        call("nativeShareToWX", "{\"shareUrl\":\"https://h5.example/news/2\",\"shareTitle\":\"News\"}");
        String transaction = new SendMessageToWX.Req(Screens.nextStarted(page).getExtras()).transaction;

        wechatAnswers("webpage1", BaseResp.ErrCode.ERR_OK);
        assertEquals(List.of(), tracked());
        wechatAnswers(transaction, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(List.of("F801001 WX_SESSION"), tracked());
    }

    @Test
    public void withoutWechatTheShareFailsAndSaysSo() throws Exception {
        call("nativeShareToWX", "{\"shareUrl\":\"https://h5.example/news/3\",\"shareTitle\":\"News\"}");
        assertEquals("您还没有安装微信", Toasts.latest());
        assertEquals(List.of("F801000 WX_SESSION"), tracked());
    }

    @Test
    public void theSystemShareSheetGetsTheTextAndTheShareIsReported() throws Exception {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(notes, send);

        call("nativeMore", "{\"shareUrl\":\"https://h5.example/news/4\",\"summary\":\"Look: https://h5.example/news/4\"}");

        Intent chooser = Screens.nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Look: https://h5.example/news/4", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("F801002 SYSTEM"), tracked());
    }

    @Test
    public void withNoAppToShareToTheSystemShareFails() throws Exception {
        call("nativeMore", "{\"shareUrl\":\"https://h5.example/news/5\"}");
        assertNull(Screens.nextStarted(page));
        assertEquals(List.of("F801000 SYSTEM"), tracked());
    }

    /** WeChat on the device, signed as WeChat is. */
    private static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * WeChat's answer as WeChat sends it back: an intent to the app's wxapi.WXEntryActivity with the response's bundle,
     * WeChat's package, token and the message checksum the SDK verifies.
     */
    private void wechatAnswers(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String app = RuntimeEnvironment.getApplication().getPackageName();
        String content = "weixin://sendresp?appid=" + app;
        int sdkVersion = 638058496;
        Intent answer = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").putExtras(bundle)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, WECHAT))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = AppStart.launch(answer);
        assertTrue(entry.isFinishing());
    }

    /** The page calls {@code handler} with {@code data}: it signals its queue, native fetches it. */
    /** The page calls {@code handler} with {@code data}. */
    private void call(String handler, String data) throws Exception {
        Bridge.pageCalls(webView, handler, data, "cb_1");
    }

    /** The share results the page's listener tracked (event id, channel), in order. */
    private static List<String> tracked() {
        AppStart.idle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            int at = item.msg.indexOf("onEvent kv : ");
            if (at >= 0) {
                JSONObject event = JSONObject.parseObject(item.msg.substring(at + "onEvent kv : ".length()));
                if (event.getString("event_id").startsWith("F8010")) {
                    events.add(event.getString("event_id") + " " + event.getString("param1"));
                }
            }
        }
        return events;
    }
}
