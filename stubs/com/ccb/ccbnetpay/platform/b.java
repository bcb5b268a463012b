/*
 * Stands in for the CCB pay SDK's CcbPayPlatform (vendor AAR CCBNetPay, which no package registry serves), under
 * the obfuscated name the app's build gave it: com.ccb.ccbnetpay.platform.b, its Builder b.b_2 with
 * f = setActivity, g = setListener (g.c.a.c.a = CcbPayResultListener), h = setParams, i = setPayStyle, e = build,
 * and k() = pay. Only these members, which cn.belvivo.pay.ccb.CcbPayUtils calls, are here.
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

import g.c.a.c.a;

public class b extends Platform {

    private static volatile Map<String, String> paidResult;

    private final Activity activity;
    private final a listener;
    private final String params;
    private final PayStyle payStyle;

    private b(b_2 builder) {
        activity = builder.activity;
        listener = builder.listener;
        params = builder.params;
        payStyle = builder.payStyle;
    }

    /** Makes the next payments answer paid, with these result parameters (null: back to cancelled). */
    public static void setPaidResult(Map<String, String> result) {
        paidResult = result;
    }

    /** CcbPayPlatform.pay */
    public void k() {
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

    /** CcbPayPlatform.Builder */
    public static class b_2 {
        private Activity activity;
        private a listener;
        private String params;
        private PayStyle payStyle;

        /** setActivity */
        public b_2 f(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** setListener */
        public b_2 g(a listener) {
            this.listener = listener;
            return this;
        }

        /** setParams: the pay string the cashier server handed out */
        public b_2 h(String params) {
            this.params = params;
            return this;
        }

        /** setPayStyle */
        public b_2 i(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        /** build */
        public b e() {
            return new b(this);
        }
    }
}
