package standin.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN routes of the pay cashier (pay-cashier), as cn.belvivo.pay calls them (form posts), and of the two outside
 * parties that talk to it: a business backend opening a bill, and a pay channel reporting a result.
 * State: bills (owner, amount, pay token, paid), payments (one per pay request: bill, channel, status 3 "paying" until
 * the channel reports 1 paid or 2 closed), sign-up agreements (status 1 "signing" until the channel reports 3 signed or
 * 4 failed). Nothing is paid or signed but what a channel reports.
 * - createCashierBill/1.0 (ownerId, amount) [business backend]: a bill {cashierBillNo, payToken};
 * - pay/1.0 (userNo, cashierBillNo, payToken, tradeAmount, channelType, subChannelType): the bill's owner, token and
 *   amount must match; a paid bill answers payResult 100 with its payment; else a payment {cashierPayNo, payInfo,
 *   payResult 0}; payInfo is the channel's cashier: Alipay (22/1) the URL of its H5 page (hosted here, it sends the
 *   browser on to alipays://), WeChat (22/2) the mini program's pay parameters, a bank (7 CMB, 24 ICBC, 27 BCM) the
 *   form of its H5 cashier, the digital yuan wallet (96) the payment's context for the wallet app;
 * - queryChannelPayResult/1.0 (cashierNo, channelType): {status, message} of a payment of that channel;
 * - channelNotify/1.0 (cashierPayNo, tradeStatus TRADE_SUCCESS | TRADE_CLOSED) [channel]: ends a paying payment;
 * - agreeApply/1.0 (userNo, channelType 1 Alipay | 2 WeChat, bizLine, serviceCode): an agreement {agreementNo,
 *   agreeInfo} (the channel's sign-up link);
 * - queryAgreementResult/1.0 (agreementNo): {status};
 * - agreementNotify/1.0 (agreementNo, status SIGNED | FAILED) [channel]: ends a signing agreement.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, Map<String, Object>> bills = new ConcurrentHashMap<>();
        Map<String, Map<String, Object>> payments = new ConcurrentHashMap<>();
        Map<String, Map<String, Object>> agreements = new ConcurrentHashMap<>();
        AtomicLong ids = new AtomicLong(7000);

        server.route("/pay-cashier/createCashierBill/1.0", r -> {
            long amount = number(r.param("amount"));
            if (empty(r.param("ownerId")) || amount <= 0) {
                return StandInServer.error(3001, "缺少参数 ownerId/amount", null);
            }
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("cashierBillNo", "CB" + ids.incrementAndGet());
            bill.put("payToken", "PT" + Long.toHexString(Double.doubleToLongBits(Math.random())));
            bill.put("ownerId", r.param("ownerId"));
            bill.put("amount", amount);
            bills.put((String) bill.get("cashierBillNo"), bill);
            return StandInServer.ok(bill);
        });
        server.route("/pay-cashier/pay/1.0", r -> {
            Map<String, Object> bill = bills.get(String.valueOf(r.param("cashierBillNo")));
            if (bill == null || !bill.get("ownerId").equals(r.param("userNo"))
                    || !bill.get("payToken").equals(r.param("payToken"))) {
                return StandInServer.error(3002, "收银单不存在或已失效", null);
            }
            if (number(r.param("tradeAmount")) != (long) bill.get("amount")) {
                return StandInServer.error(3003, "支付金额与订单不符", null);
            }
            String channel = r.param("channelType");
            String sub = r.param("subChannelType");
            Map<String, Object> data = new LinkedHashMap<>();
            if (bill.get("paidBy") != null) {
                data.put("cashierPayNo", bill.get("paidBy"));
                data.put("payResult", 100);
                return StandInServer.ok(data);
            }
            String payNo = "CP" + ids.incrementAndGet();
            String payInfo;
            if ("22".equals(channel) && "1".equals(sub)) {
                String page = "/alipay-h5/pay/" + payNo;
                server.getState().put("file:" + page, ("<html><script>location.replace('alipays://platformapi/"
                        + "startapp?saId=10000007&qrcode=" + enc("https://qr.alipay.com/" + payNo)
                        + "')</script></html>").getBytes(StandardCharsets.UTF_8));
                payInfo = server.getBaseUrl() + page.substring(1);
            } else if ("22".equals(channel) && "2".equals(sub)) {
                payInfo = "{\"appid\":\"wx-cashier\",\"cashierPayNo\":\"" + payNo + "\"}";
            } else if ("7".equals(channel) || "24".equals(channel) || "27".equals(channel)) {
                payInfo = "<form method=\"post\" action=\"https://bank.example/h5pay/" + channel + "\">"
                        + "<input name=\"orderid\" value=\"" + payNo + "\"/><input name=\"amount\" value=\""
                        + bill.get("amount") + "\"/></form><script>document.forms[0].submit()</script>";
            } else if ("96".equals(channel)) {
                payInfo = "{\"cashierPayNo\":\"" + payNo + "\",\"amount\":" + bill.get("amount") + "}";
            } else {
                return StandInServer.error(3004, "不支持的支付渠道", null);
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("bill", bill);
            payment.put("channelType", channel);
            payment.put("status", 3);
            payments.put(payNo, payment);
            data.put("cashierPayNo", payNo);
            data.put("payInfo", payInfo);
            data.put("payResult", 0);
            return StandInServer.ok(data);
        });
        server.route("/pay-cashier/queryChannelPayResult/1.0", r -> {
            Map<String, Object> payment = payments.get(String.valueOf(r.param("cashierNo")));
            if (payment == null || !payment.get("channelType").equals(r.param("channelType"))) {
                return StandInServer.error(3005, "支付单不存在", null);
            }
            int status = (int) payment.get("status");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", status);
            data.put("message", status == 1 ? "支付成功" : status == 2 ? "交易已关闭" : "支付中");
            return StandInServer.ok(data);
        });
        server.route("/pay-cashier/channelNotify/1.0", r -> {
            Map<String, Object> payment = payments.get(String.valueOf(r.param("cashierPayNo")));
            String trade = r.param("tradeStatus");
            if (payment == null || (int) payment.get("status") != 3
                    || !("TRADE_SUCCESS".equals(trade) || "TRADE_CLOSED".equals(trade))) {
                return StandInServer.error(3006, "支付单不存在或已结束", null);
            }
            payment.put("status", "TRADE_SUCCESS".equals(trade) ? 1 : 2);
            if ("TRADE_SUCCESS".equals(trade)) {
                ((Map<String, Object>) payment.get("bill")).put("paidBy", r.param("cashierPayNo"));
            }
            return StandInServer.ok("success");
        });
        server.route("/pay-cashier/agreeApply/1.0", r -> {
            String channel = r.param("channelType");
            if (empty(r.param("userNo")) || empty(r.param("bizLine")) || empty(r.param("serviceCode"))
                    || !("1".equals(channel) || "2".equals(channel))) {
                return StandInServer.error(3007, "签约参数错误", null);
            }
            String agreementNo = "AG" + ids.incrementAndGet();
            Map<String, Object> agreement = new LinkedHashMap<>();
            agreement.put("userNo", r.param("userNo"));
            agreement.put("status", "1");
            agreements.put(agreementNo, agreement);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("agreementNo", agreementNo);
            data.put("agreeInfo", "1".equals(channel)
                    ? "alipays://platformapi/startapp?appId=60000157&sign_params=" + enc("agreementNo=" + agreementNo)
                    : "https://pay.weixin.example/sign?agreementNo=" + agreementNo);
            return StandInServer.ok(data);
        });
        server.route("/pay-cashier/queryAgreementResult/1.0", r -> {
            Map<String, Object> agreement = agreements.get(String.valueOf(r.param("agreementNo")));
            if (agreement == null) {
                return StandInServer.error(3008, "协议不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", agreement.get("status"));
            return StandInServer.ok(data);
        });
        server.route("/pay-cashier/agreementNotify/1.0", r -> {
            Map<String, Object> agreement = agreements.get(String.valueOf(r.param("agreementNo")));
            String status = r.param("status");
            if (agreement == null || !"1".equals(agreement.get("status"))
                    || !("SIGNED".equals(status) || "FAILED".equals(status))) {
                return StandInServer.error(3009, "协议不存在或已结束", null);
            }
            agreement.put("status", "SIGNED".equals(status) ? "3" : "4");
            return StandInServer.ok("success");
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
