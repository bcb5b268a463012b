/*
 * Stands in for the JD Pay cashier activity (com.jdpaysdk.author.AuthorActivity, from the JD Pay vendor AAR, which
 * no package registry serves; its manifest entry came with the AAR). JDPayAuthor.author opens it for a result.
 * Nothing is paid: it closes at once, answering result code 1024 with "jdpay_Result" = {"payStatus":"JDP_PAY_CANCEL"}
 * unless a test has set another status (JDP_PAY_SUCCESS, JDP_PAY_FAIL) with setPayStatus.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorActivity extends Activity {

    private static volatile String payStatus = "JDP_PAY_CANCEL";

    /** Sets the answer of the next payments (null: back to JDP_PAY_CANCEL). */
    public static void setPayStatus(String status) {
        payStatus = status == null ? "JDP_PAY_CANCEL" : status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(JDPayAuthor.JDPAY_RESULT, "{\"payStatus\":\"" + payStatus + "\",\"errorCode\":\"\",\"extraMsg\":\"\"}");
        setResult(JDPayAuthor.JDPAY_RESULT_CODE, data);
        finish();
    }
}
