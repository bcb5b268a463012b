/*
 * Receives an Alipay return whose data string holds an &-separated result. It extracts the code=
 * value, passes it to FreeSecretManager's bind-result query, and then finishes at once.
 */
package cn.belvivo.pay.alipay;

import android.app.Activity;
import android.os.Bundle;

import cn.belvivo.pay.freesecret.FreeSecretManager;

import java.util.StringTokenizer;

public class BaseAliPayCallbackActivity extends Activity {
    /** 支付宝开通成功 */
    public static final String ALIPAY_SUCCESS = "10000";
    public static final String ALIPAY_FAILED = "60001";
    public static final String ALIPAY_UNKNOW = "99988";

    /**
     * Takes the text after the first = in the first &-separated token containing code=, or
     * ALIPAY_UNKNOW for null input or no such token.
     */
    private String getResultCode(String resultString) {
        String res = ALIPAY_UNKNOW;

        if (resultString != null) {
            StringTokenizer tokenizer = new StringTokenizer(resultString, "&");
            while (tokenizer.hasMoreTokens()) {
                String temp = tokenizer.nextToken();
                if (temp.contains("code=")) {
                    res = temp.substring(temp.indexOf("=") + 1, temp.length());
                    break;
                }
            }
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            String dataString = getIntent().getDataString();

            String resultCode = null;
            // A parse exception leaves resultCode null, which still reaches queryBindResult
            // through the final branch.
            try {
                resultCode = getResultCode(dataString);
            } catch (Exception ignored) {

            }

            if (ALIPAY_SUCCESS.equals(resultCode)) {
                FreeSecretManager.getInstance().queryBindResult(resultCode, false);
            } else if (ALIPAY_FAILED.equals(resultCode)) {
                FreeSecretManager.getInstance().queryBindResult(resultCode, false);
            } else {
                FreeSecretManager.getInstance().queryBindResult(resultCode, false);
            }
        }

        // Runs whether or not an intent was present, so this screen closes right after handing off
        // the code.
        finish();
    }
}
