/*
 * Stands in for the CCB pay SDK's CcbPayPlatform (vendor AAR CCBNetPay, which no package registry serves) and its
 * Builder. Only the members that cn.belvivo.pay.ccb.CcbPayUtils calls are here.
 * There is no CCB app or H5 cashier: nothing is paid. pay answers on the main thread, as the real one does when its
 * cashier closes: onFailed("用户取消支付") unless a test has set a paid answer (the result parameters handed to
 * onSuccess, e.g. SUCCESS=Y) with setPaidResult.
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {

    private static volatile Map<String, String> paidResult;

    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        activity = builder.activity;
        listener = builder.listener;
        params = builder.params;
        payStyle = builder.payStyle;
    }

    /** Makes the next payments answer paid, with these result parameters (null: back to cancelled). */
    public static void setPaidResult(Map<String, String> result) {
        paidResult = result;
    }

    public void pay() {
        final Map<String, String> result = paidResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (activity == null || params == null || params.isEmpty() || payStyle == null) {
                    listener.onFailed("参数错误");
                } else if (result == null) {
                    listener.onFailed("用户取消支付");
                } else {
                    listener.onSuccess(new HashMap<>(result));
                }
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        /** The pay string the cashier server handed out. */
        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
