/*
 * Stands in for UnionPay's UPPayAssistEx (com.unionpay.UPPayAssistEx, vendor jar UPPayAssistEx.jar plus the
 * UPPayPluginExPro plugin, which no package registry serves). Only the members the app calls are here
 * (cn.belvivo.pay.PayBankUtils, cn.belvivo.pay.uppay.UPPayUtil).
 * As the real one, startPay/startSEPay open the UnionPay cashier (here the stand-in com.unionpay.uppay.PayActivity)
 * for a result, which comes back to the calling activity's onActivityResult with the extra "pay_result"
 * ("success", "fail" or "cancel"). Nothing is paid: the cashier answers "cancel" unless a test has set another
 * answer with PayActivity.setPayResult.
 * getSEPayInfo answers that this device has no SE pay (onError) unless a test has set one with setSEPayInfo.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    /** the plugin is there and the cashier was opened */
    public static final int PLUGIN_VALID = 0;
    /** the request code the cashier's result comes back with */
    static final int REQUEST_CODE = 10;

    private static String seName;
    private static String seType;
    private static int cardNumbers;

    /** Makes getSEPayInfo answer this SE pay (seType "02" Samsung, "04" Huawei, "25" Mi); null seType: none. */
    public static void setSEPayInfo(String name, String type, int cards) {
        seName = name;
        seType = type;
        cardNumbers = cards;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return startSEPay(context, spId, sysProvider, orderInfo, mode, null);
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode,
                                 String seType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        intent.putExtra("seType", seType);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return PLUGIN_VALID;
    }

    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        if (context == null || callback == null) {
            return UPSEInfoResp.PARAM_ERROR;
        }
        final String name = seName;
        final String type = seType;
        final int cards = cardNumbers;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (type == null) {
                    callback.onError(null, null, "01", "no SE pay on this device");
                } else {
                    callback.onResult(name, type, cards, new Bundle());
                }
            }
        });
        return UPSEInfoResp.SUCCESS;
    }
}
