/*
 * Stands in for the Alipay pay SDK's PayTask (com.alipay.sdk.app.PayTask, vendor AAR alipaysdk-android, which no
 * package registry here serves). Only the members the app calls are here (cn.belvivo.pay.alipay.AliPayBox).
 * There is no Alipay app or web cashier: nothing is paid. payV2 answers, as the real one does after the cashier
 * closes, the map {resultStatus, memo, result}: resultStatus "6001" (the user cancelled) unless a test has set
 * another answer with setResultStatus ("9000" paid, "8000"/"6004" pending, "4000" failed ...).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus the cashier answers with; "6001" = cancelled by the user */
    private static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Sets the resultStatus of the next payments (null: back to "6001", cancelled). */
    public static void setResultStatus(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    /**
     * Pays orderInfo; blocks until the cashier closes (call it off the main thread), then answers its result.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = resultStatus;
        if (orderInfo == null || orderInfo.isEmpty()) {
            status = "4001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memoOf(status));
        result.put("result", "");
        return result;
    }

    private static String memoOf(String status) {
        switch (status) {
            case "9000":
                return "";
            case "8000":
            case "6004":
                return "正在处理中";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            case "4001":
                return "订单参数错误";
            default:
                return "订单支付失败";
        }
    }
}
