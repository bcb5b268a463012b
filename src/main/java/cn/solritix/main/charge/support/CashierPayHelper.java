/*
 * Starts a cashier payment for a web page and turns the payment library's result into JSON sent
 * back through the page's callback. payAlipay and payWechat fill in the channel-specific arguments
 * and both go through startPay. startPay checks its inputs, builds the business parameters and
 * request map, picks the endpoint and hands everything to AllInPayManager. Results map to codes
 * 200 for success, 10003 for cancel, 10002 for failure and 10004 for unknown.
 */
package cn.solritix.main.charge.support;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.allin.AllInPayCallBack;
import cn.belvivo.pay.allin.AllInPayManager;
import cn.belvivo.pay.utils.PayParamHelper;

import com.belvivo.rxretrofit.util.ProgressDialogUtils;

import app.base.UserHelper;
import app.config2.EnvHelper;

import java.util.HashMap;
import java.util.Map;

public class CashierPayHelper {
    public static void payAlipay(Activity activity, String cashierBillNo, String payToken, long tradeAmount, String tradeType, CallBackFunction onCallBack) {
        // The Alipay path passes no mini-program fields (null ids and type 0) and forwards the
        // caller's tradeType.
        startPay(activity, cashierBillNo, payToken, tradeAmount, 22, PayConstants.AllInSubPayType.ALIPAY.value(), null, null, null, 0, tradeType, onCallBack);
    }

    public static void payWechat(Activity activity, String cashierBillNo, String payToken, long tradeAmount, String appId, String originId, String path, int miniprogramType, CallBackFunction onCallBack) {
        // The WeChat path carries the mini-program appId, originId, path and type, and always
        // sends a null tradeType, so startPay falls back to "1".
        startPay(activity, cashierBillNo, payToken, tradeAmount, 22, PayConstants.AllInSubPayType.WECHAT.value(), appId, originId, path, miniprogramType, null, onCallBack);
    }

    /**
     * 发起收银台支付，支付结果通过 onCallBack 回传
     */
    private static void startPay(Activity activity, String cashierBillNo, String payToken, long tradeAmount, int channelType, int payChannel, String appId, String originId, String path, int miniprogramType, String tradeType, CallBackFunction onCallBack) {
        // Invalid input and a missing city code both return before any payment starts, and the
        // callback is not invoked in those cases.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(cashierBillNo) || tradeAmount <= 0) {
            return;
        }
        if (!UserHelper.hasCityCode()) {
            return;
        }
        PayRequestBusinessParams bParams = new PayRequestBusinessParams();
        bParams.bizLine = PayConstants.BizLine.VIP;
        bParams.userType = PayConstants.UserType.DRIVER;
        bParams.from = PayConstants.From.PAY;

        //构建支付请求参数
        Map<String, String> map = new HashMap<>();
        map.put("userNo", String.valueOf(UserHelper.getCurrentUser().getOwnerId()));
        map.put("userType", "11");
        map.put("terminalType", "45");
        map.put("payToken", payToken);
        map.put("cashierBillNo", cashierBillNo);
        map.put("tradeAmount", String.valueOf(tradeAmount));

        map.put("payWay", "30");
        map.put("channelType", String.valueOf(channelType));
        map.put("subChannelType", String.valueOf(payChannel));
        // An empty or null tradeType becomes "1". For example, payWechat always ends up with "1",
        // while payAlipay given "2" sends "2".
        if (TextUtils.isEmpty(tradeType)) {
            map.put("tradeType", "1");
        } else {
            map.put("tradeType", tradeType);
        }
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("deviceType", "1");
        // HashMap accepts null values, so on the Alipay path these keys are present with null
        // values rather than absent.
        map.put("appId", appId);
        map.put("originId", originId);
        map.put("path", path);
        map.put("miniprogramType", String.valueOf(miniprogramType));

        bParams.map = map;


        PayRequestUrlParams uParams = new PayRequestUrlParams();
        uParams.baseUrl = EnvHelper.getCapHost();
        //配置子类接口
        if (payChannel == PayConstants.AllInSubPayType.ALIPAY.value()) {
            uParams.secondUrl = "/pay-cashier/pay/1.0";
        }

        // 支付结果回传给调用方
        AllInPayCallBack callBack = new AllInPayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> handleResult, int payType) {
                onCallBack.onCallBack(new JSBResponseEntity<>(200, "支付成功").toJsonString());
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> handleResult, int payType) {
                onCallBack.onCallBack(new JSBResponseEntity<>(10003, "支付取消").toJsonString());
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> handleResult, int payType) {
                String failMsg = "";
                if (handleResult != null) {
                    failMsg = (String) handleResult.get(PayConstants.ResultValue.FailMsg.value());
                    Object resultCode = handleResult.get(PayConstants.ResultValue.FailCode.value());
                    // 失败码为 0 时提示失败信息
                    if (resultCode != null && resultCode instanceof Integer && (int) resultCode == 0) {
                        ProgressDialogUtils.showToast(failMsg);
                    }
                }
                onCallBack.onCallBack(new JSBResponseEntity<>(10002, TextUtils.isEmpty(failMsg) ? "支付失败" : failMsg).toJsonString());
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> handleResult, int payType) {
                onCallBack.onCallBack(new JSBResponseEntity<>(10004, "支付结果未知").toJsonString());
            }

            @Override
            public Dialog getLoadingDialog() {
                // Besides supplying a loading dialog over whatever activity is current, this
                // resets tradeType to "1" in the business params held by PayParamHelper.
                PayParamHelper.businessParams.map.put("tradeType", "1");
                return DialogUtil.makeLoadingDialog(ActivityStateMonitor.getCurrentActivity());
            }
        };

        // Both calls pass the fixed channel value 22 again. Any exception from starting the
        // payment is only printed, so the page receives no callback for it.
        try {
            if (payChannel == PayConstants.AllInSubPayType.WECHAT.value()) {
                AllInPayManager.getInstance().directWxPay(activity, 22, bParams, uParams, callBack);
            } else {
                AllInPayManager.getInstance().pay(activity, 22, bParams, uParams, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
