package cn.belvivo.pay.allin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.UserHelper;
import app.router.ServiceRouter;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.solritix.common.DTO.User;
import cn.solritix.user.wxapi.WXEntryActivity;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;
import testing.WeChatApp;

/**
 * The H5 cashier: a page asks native to pay its cashier bill (nativeAllInPay), native pays through the channel
 * (CashierPayHelper -> AllInPayManager: Alipay's H5 cashier in a hidden web view, or WeChat's mini program) and,
 * back in the app, answers the page with what the cashier (queryChannelPayResult) says of the payment. The cashier
 * only knows what the channel reported (stand-in PayRoutes).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {

    private StandInServer server;
    private User owner;
    private ActivityController<? extends Activity> page;
    private BridgeWebView web;
    private ShadowWebView shadow;

    @Before
    @SuppressWarnings("unchecked")
    public void openTheCashierPage() throws Exception {
        // as in a new process: no pay manager yet, nobody waiting for the app to come back but
        // what this start registers
        staticField(AllInPayManager.class, "sAllInPayManager").set(null, null);
        ((List<Object>) staticField(ActivityStateMonitor.class, "sActivityStateChangeCallbacks").get(null)).clear();
        server = Screens.start();
        owner = Screens.loggedIn(server, "13900000016", "0571");
        ServiceRouter.open("car-owner-h5/cashier");
        AppStart.idle();
        Intent next = Screens.nextStarted(null);
        page = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(Screens.target(next)), next).setup();
        AppStart.idle();
        web = Bridge.pageFinished(page.get());
        shadow = shadowOf((WebView) web);
    }

    @After
    public void stop() {
        AllInPayManager.getInstance().release();
        UserHelper.saveUser(null);
        server.stop();
    }

    static Field staticField(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A cashier bill the business backend opened for the owner. */
    private JSONObject bill(long amount) throws Exception {
        return data(Screens.post(server, "pay-cashier/createCashierBill/1.0",
                "ownerId=" + owner.getOwnerId() + "&amount=" + amount));
    }

    private static JSONObject data(String envelope) {
        return JSON.parseObject(envelope).getJSONObject("data");
    }

    /** The channel tells the cashier how the payment ended. */
    private void channelReports(String payNo, String tradeStatus) throws Exception {
        assertEquals(0, JSON.parseObject(Screens.post(server, "pay-cashier/channelNotify/1.0",
                "cashierPayNo=" + payNo + "&tradeStatus=" + tradeStatus)).getIntValue("code"));
    }

    /** The page calls nativeAllInPay for {@code bill} by {@code payType} (1 Alipay, 2 WeChat). */
    private void payFromPage(String callbackId, JSONObject bill, String payType) throws Exception {
        JSONObject data = new JSONObject();
        data.put("payType", payType);
        data.put("tradeNo", bill.getString("cashierBillNo"));
        data.put("payToken", bill.getString("payToken"));
        data.put("amount", bill.getLongValue("amount"));
        data.put("appId", "wx-cashier");
        data.put("originId", "gh_cashier");
        data.put("path", "pages/pay/index?cashierBillNo=" + bill.getString("cashierBillNo"));
        Bridge.pageCalls(web, "nativeAllInPay", data.toJSONString(), callbackId);
    }

    /**
     * Alipay: the page pays, native's hidden web view loads Alipay's H5 cashier, which sends it on to the Alipay app
     * (the app goes to the background). Answers the payment's number.
     */
    private String payByAlipay(String callbackId, JSONObject bill) throws Exception {
        payFromPage(callbackId, bill, "1");
        WebView hidden = hiddenWebView();
        String cashierPage = shadowOf(hidden).getLastLoadedUrl();
        Matcher toAlipay = Pattern.compile("location.replace\\('([^']+)'\\)").matcher(get(cashierPage));
        assertTrue(toAlipay.find());
        assertTrue(shadowOf(hidden).getWebViewClient().shouldOverrideUrlLoading(hidden, toAlipay.group(1)));
        assertEquals(toAlipay.group(1), Screens.nextStarted(page.get()).getDataString());
        page.pause().stop();
        return cashierPage.substring(cashierPage.lastIndexOf('/') + 1);
    }

    private void backToTheApp() {
        page.restart().resume();
        AppStart.idle();
    }

    /** The page's answer for {@code callbackId} ({code, message}), waiting up to {@code seconds} (polls are 1 s apart). */
    private JSONObject answer(String callbackId, int seconds) {
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        for (int i = 0; i <= seconds; i++) {
            String js = shadow.getLastLoadedUrl();
            if (js != null && js.startsWith(prefix) && js.contains(callbackId)) {
                return JSON.parseObject(Bridge.messageToPage(js).getString("responseData"));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppStart.idle();
        }
        throw new AssertionError("the page got no answer for " + callbackId + " in " + seconds + " s");
    }

    private static void assertAnswer(int code, String message, JSONObject answer) {
        assertEquals(answer.toJSONString(), code, answer.getIntValue("code"));
        if (message != null) {
            assertEquals(message, answer.getString("message"));
        }
    }

    /** The web view native loads Alipay's H5 cashier in (off screen): the one its pending time-out holds. */
    private static WebView hiddenWebView() throws Exception {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
            Runnable r = m.getCallback();
            for (Field f : r == null ? new Field[0] : r.getClass().getDeclaredFields()) {
                if (WebView.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return (WebView) f.get(r);
                }
            }
        }
        throw new AssertionError("no hidden web view is loading Alipay's cashier");
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void alipayPaidIsReportedToThePage() throws Exception {
        String payNo = payByAlipay("cb_1", bill(1500));
        channelReports(payNo, "TRADE_SUCCESS");
        backToTheApp();
        assertAnswer(200, "支付成功", answer("cb_1", 2));
    }

    @Test
    public void alipayClosedLeftUnpaidOrNeverOpenedIsReportedToThePage() throws Exception {
        // Alipay closes the trade: failed, with the cashier's word for it
        channelReports(payByAlipay("cb_1", bill(1500)), "TRADE_CLOSED");
        backToTheApp();
        assertAnswer(10002, "交易已关闭", answer("cb_1", 2));

        // the owner comes back without paying (Alipay reports nothing): still paying after 5 s of polls, unknown
        payByAlipay("cb_2", bill(800));
        backToTheApp();
        assertAnswer(10004, "支付结果未知", answer("cb_2", 7));

        // Alipay's cashier never sends the web view on to Alipay: time-out after 5 s
        payFromPage("cb_3", bill(900), "1");
        assertAnswer(10002, "支付宝调用超时，请重试", answer("cb_3", 6));
    }

    /** WeChat as the SDK reaches it: its provider takes the launch of a mini program. */
    public static class WeChat extends ContentProvider {
        static final List<String> launches = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            launches.add(uri.getPath() + " " + String.join(",", args));
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void installWeChat() {
        WeChatApp.install();
        WeChat.launches.clear();
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** The page pays by WeChat: WeChat opens the page's mini program (the app goes to the background). */
    private void payByWeChat(String callbackId, JSONObject bill) throws Exception {
        payFromPage(callbackId, bill, "2");
        assertEquals("/launchWXMiniprogram wx-cashier,gh_cashier,pages/pay/index?cashierBillNo="
                + bill.getString("cashierBillNo") + ",0,", WeChat.launches.remove(0));
        page.pause().stop();
    }

    /** The mini program pays the bill at the cashier (its payment's number). */
    private String miniProgramPays(JSONObject bill) throws Exception {
        return data(Screens.post(server, "pay-cashier/pay/1.0", "userNo=" + owner.getOwnerId() + "&cashierBillNo="
                + bill.getString("cashierBillNo") + "&payToken=" + bill.getString("payToken") + "&tradeAmount="
                + bill.getString("amount") + "&channelType=22&subChannelType=2")).getString("cashierPayNo");
    }

    /** WeChat comes back to the app's WXEntryActivity with the mini program's answer, as WeChat sends it. */
    private static void backFromMiniProgram(int allInPayResult, String payNo) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"allInPayResult\":" + allInPayResult + ",\"cashierPayNo\":\"" + payNo + "\"}";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx-cashier";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        AppStart.idle();
    }

    @Test
    public void wechatMiniProgramPaidIsReportedToThePage() throws Exception {
        installWeChat();
        JSONObject bill = bill(2500);
        payByWeChat("cb_1", bill);
        String payNo = miniProgramPays(bill);
        channelReports(payNo, "TRADE_SUCCESS");
        backFromMiniProgram(1, payNo);
        assertAnswer(200, "支付成功", answer("cb_1", 2));
    }

    @Test
    public void wechatFailedCancelledOrMissingIsReportedToThePage() throws Exception {
        payFromPage("cb_0", bill(100), "2");
        assertAnswer(10002, "微信客户端未安装", answer("cb_0", 0));

        installWeChat();
        JSONObject bill = bill(2500);
        payByWeChat("cb_1", bill);
        backFromMiniProgram(2, miniProgramPays(bill));
        assertAnswer(10002, "微信支付失败", answer("cb_1", 0));

        payByWeChat("cb_2", bill);
        backFromMiniProgram(3, miniProgramPays(bill));
        assertAnswer(10003, "支付取消", answer("cb_2", 0));
    }

    @Test
    public void backFromWeChatWithoutTheMiniProgramsAnswerIsNotAnEarlierPaymentsResult() throws Exception {
        String paidByAlipay = payByAlipay("cb_1", bill(1500));
        channelReports(paidByAlipay, "TRADE_SUCCESS");
        backToTheApp();
        assertAnswer(200, null, answer("cb_1", 2));

        installWeChat();
        payByWeChat("cb_2", bill(2500));
        backToTheApp(); // by the task switcher: WeChat never answered
        assertAnswer(10004, "支付结果未知", answer("cb_2", 2));
    }
}
