package cn.belvivo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.UserHelper;
import app.config2.EnvHelper;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.icbc.ICBCPayWebViewActivity;
import cn.solritix.common.DTO.User;
import standin.backend.StandInServer;
import testing.AppStart;
import testing.Bridge;
import testing.Screens;

/**
 * A bank channel's web-view pay (PayBankUtils.pay, ICBC): the cashier hands out the bank's H5 cashier form, the ICBC
 * pay page loads it, and the bank's page tells native through the bridge how it ended (ICBCnativeFinish /
 * ICBCnativeCardError); the payer's PayCallBack hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBankUtilsTest {

    private StandInServer server;
    private User owner;
    private Activity home;
    private Activity payPage;

    @Before
    public void start() throws Exception {
        server = Screens.start();
        owner = Screens.loggedIn(server, "13900000017", "0571");
        home = Screens.home();
    }

    @After
    public void stop() {
        UserHelper.saveUser(null);
        server.stop();
    }

    /** What the payer heard: "success", "failure", "cancel" or "unknown", with the result map. */
    static class Heard implements PayCallBack {
        String outcome;
        HashMap<Object, Object> result;

        private void heard(String what, HashMap<Object, Object> map) {
            assertNull("heard twice: " + outcome + ", " + what, outcome);
            outcome = what;
            result = map;
        }

        @Override public void onPaySuccess(HashMap<Object, Object> map, int code) { heard("success", map); }
        @Override public void onPayFailure(HashMap<Object, Object> map, int code) { heard("failure", map); }
        @Override public void onPayCancle(HashMap<Object, Object> map, int code) { heard("cancel", map); }
        @Override public void onPayUnknown(HashMap<Object, Object> map, int code) { heard("unknown", map); }
    }

    private JSONObject bill(long amount) throws Exception {
        return JSON.parseObject(Screens.post(server, "pay-cashier/createCashierBill/1.0",
                "ownerId=" + owner.getOwnerId() + "&amount=" + amount)).getJSONObject("data");
    }

    /** The cashier's pay request of {@code bill} by {@code channelType}, as PayBankUtils' callers make it. */
    private PayRequestBusinessParams business(JSONObject bill, String channelType) {
        PayRequestBusinessParams business = new PayRequestBusinessParams();
        business.from = PayConstants.From.PAY;
        business.map.put("userNo", owner.getOwnerId());
        business.map.put("cashierBillNo", bill.getString("cashierBillNo"));
        business.map.put("payToken", bill.getString("payToken"));
        business.map.put("tradeAmount", bill.getString("amount"));
        business.map.put("channelType", channelType);
        return business;
    }

    private static PayRequestUrlParams payUrl() {
        PayRequestUrlParams url = new PayRequestUrlParams();
        url.baseUrl = EnvHelper.getCapHost();
        url.secondUrl = "/pay-cashier/pay/1.0";
        return url;
    }

    /** A business pays {@code bill} by ICBC's web pay, as PayBankUtils' callers do. */
    private Heard payByIcbc(JSONObject bill) throws Exception {
        Heard heard = new Heard();
        new PayBankUtils().pay(home, 24, business(bill, "24"), payUrl(), heard);
        AppStart.idle();
        return heard;
    }

    /** The ICBC pay page opens ({@link #payPage}): answers the payment number of the bank form it loaded. */
    private String icbcPageOpens() {
        payPage = Screens.follow(home);
        assertTrue(payPage instanceof ICBCPayWebViewActivity);
        ShadowWebView.LoadData loaded = shadowOf(webOf(payPage)).getLastLoadData();
        String form = new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        Matcher payNo = Pattern.compile("name=\"orderid\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(form, payNo.find());
        return payNo.group(1);
    }

    private static WebView webOf(Activity payPage) {
        return payPage.findViewById(R.id.wv_webview_content);
    }

    /** The bank's page calls {@code handler} through the pay page's bridge. */
    private static void bankPageCalls(Activity payPage, String handler) throws Exception {
        Bridge.pageCalls(webOf(payPage), handler, "{}", "cb_bank");
    }

    private void bankReports(String payNo, String tradeStatus) throws Exception {
        assertEquals(0, JSON.parseObject(Screens.post(server, "pay-cashier/channelNotify/1.0",
                "cashierPayNo=" + payNo + "&tradeStatus=" + tradeStatus)).getIntValue("code"));
    }

    @Test
    public void icbcWebPayReportsPaid() throws Exception {
        Heard heard = payByIcbc(bill(3000));
        String payNo = icbcPageOpens();
        bankReports(payNo, "TRADE_SUCCESS");
        bankPageCalls(payPage, "ICBCnativeFinish");
        assertEquals("success", heard.outcome);
        assertEquals(payNo, heard.result.get(PayConstants.ResultValue.TradeNo.value()));
        assertTrue(payPage.isFinishing());
    }

    @Test
    public void icbcCardErrorOrBackIsUnknownAndAPaidBillIsNotPaidTwice() throws Exception {
        JSONObject bill = bill(3000);
        Heard heard = payByIcbc(bill);
        icbcPageOpens();
        bankPageCalls(payPage, "ICBCnativeCardError");
        assertEquals("unknown", heard.outcome);

        heard = payByIcbc(bill);
        String payNo = icbcPageOpens();
        payPage.onBackPressed(); // the back key: the bank may still take the money
        assertEquals("unknown", heard.outcome);
        assertTrue(payPage.isFinishing());

        bankReports(payNo, "TRADE_SUCCESS");
        heard = payByIcbc(bill);
        assertEquals("success", heard.outcome); // the cashier knows it paid: no bank page
        assertNull(Screens.nextStarted(home));
    }

    @Test
    public void anEcnyPaymentThatCannotStartIsHeardAsAFailure() throws Exception {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "cn.gov.pbc.dcep";
        shadowOf(home.getPackageManager()).installPackage(wallet);
        shadowOf(home.getApplication()).checkActivities(true);
        JSONObject bill = bill(3000);
        server.forceCode("/pay-cashier/pay/1.0", 3005, "渠道维护中", null);
        assertEquals("failure", payByEcny(bill).outcome); // the cashier refuses
        server.forceCode("/pay-cashier/pay/1.0", null, null, null);
        assertEquals("failure", payByEcny(bill).outcome); // the wallet does not take the pay link
    }

    /** A business pays {@code bill} with the digital yuan wallet app (no sub-wallets), as PayBankUtils' callers do. */
    private Heard payByEcny(JSONObject bill) throws Exception {
        UXPayParam param = new UXPayParam.Builder().setActivity(home).setPayChannel(96)
                .setBusinessParams(business(bill, "96")).setUrlParams(payUrl()).setEcnyExtra(new EcnyExtra())
                .build();
        Heard heard = new Heard();
        new PayBankUtils().pay(param, heard);
        AppStart.idle();
        return heard;
    }
}
