/*
 * Stands in for the UnionPay cashier activity (com.unionpay.uppay.PayActivity, from the UPPayPluginExPro vendor
 * plugin, which no package registry serves; its manifest entry came with the plugin). UPPayAssistEx.startPay and
 * startSEPay open it for a result. Nothing is paid: it closes at once, answering the extra "pay_result" = "cancel"
 * unless a test has set another answer ("success", "fail") with setPayResult.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile String payResult = "cancel";

    /** Sets the answer of the next payments (null: back to "cancel"). */
    public static void setPayResult(String result) {
        payResult = result == null ? "cancel" : result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
