package com.belvivo.cccx_sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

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

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.WeChatApp;
import testing.Toasts;

/**
 * Sharing from an H5 page, as the page asks for it through the bridge (nativeShareToWX, nativeMore): the share goes to
 * WeChat or the system share sheet, and the result comes back to the page's share listener, which reports it as the
 * tracking events F801002 (success), F801001 (cancel), F801000 (failure) with the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String WECHAT = "com.tencent.mm";

    private StandInServer server;
    private Activity page;
    private BridgeWebView webView;

    @Before
    public void openAPage() throws Exception {
        server = Screens.start();
        page = Bridge.openPage("car-owner-h5/share");
        webView = Bridge.webView(page);
        ShadowLog.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWebPageSharedToWechatReportsWhatWechatAnswers() throws Exception {
        WeChatApp.install();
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
        WeChatApp.install();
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
