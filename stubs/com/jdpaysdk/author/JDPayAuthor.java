/*
 * Stands in for JD Pay's JDPayAuthor (com.jdpaysdk.author.JDPayAuthor, vendor AAR of the JD Pay SDK, which no
 * package registry serves). Only the member the app calls is here (cn.belvivo.pay.jingdong.JdPayUtil).
 * As the real one, author opens the JD Pay cashier (here the stand-in com.jdpaysdk.author.AuthorActivity) for a
 * result, which comes back to the calling activity's onActivityResult with result code 1024 and the extra
 * "jdpay_Result", a JSON object whose "payStatus" is JDP_PAY_SUCCESS, JDP_PAY_FAIL or JDP_PAY_CANCEL.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {

    /** result code of the cashier's answer */
    public static final int JDPAY_RESULT_CODE = 1024;
    /** extra holding the answer */
    public static final String JDPAY_RESULT = "jdpay_Result";
    static final int REQUEST_CODE = 100;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData,
                       String extraInfo) {
        Intent intent = new Intent(activity, AuthorActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("merchant", merchant);
        intent.putExtra("appId", appId);
        intent.putExtra("signData", signData);
        intent.putExtra("extraInfo", extraInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
