/*
 * Handles the scheme link that brings the user back to the app after an external payment,
 * reporting an unknown result when the link equals the stored return URL. It then clears the
 * payment state shared through ZhaoSchemeHelper and PayParamHelper. Concrete subclasses supply the
 * activity, and onCreate passes the launch intent to handleIntent and then closes the page.
 */
package cn.belvivo.pay.zhaoshang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

import java.util.HashMap;

/**
 * <p>招行支付宝链接跳转回调处理基类</p>
 */
public abstract class BaseZhaoShangPayActivity extends AppCompatActivity {
    public static final String TAG = "BaseZhaoShangPayActivity";

    /**
     * Builds the result map from the trade number and charge type that ZhaoShangPayUtil.pay stored
     * before leaving the app.
     */
    private HashMap<Object, Object> getMap() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(PayConstants.ResultValue.TradeNo.value(), ZhaoSchemeHelper.sTradeNo);
        map.put(PayConstants.ResultValue.ChargeType.value(), ZhaoSchemeHelper.sChargeType);
        return map;
    }

    private void handleIntent(Intent intent) {
        String data = intent.getDataString();
        if (data != null) {
            Uri myUri = Uri.parse(data);
            String flag = myUri.getQueryParameter("flag");
            String resultData = myUri.getQueryParameter("data");
            LogUtils.i(TAG, "收到回调信息, myUri = " + myUri);
            LogUtils.i(TAG, "收到回调信息, 标志 = " + flag + ",data=" + resultData);
            // Only an exact string match with returnUrl reports a result, so a link with an extra
            // query parameter reports nothing. The result is sent as unknown on channel 6, leaving
            // the caller to confirm the outcome.
            if (ZhaoSchemeHelper.sCallback!=null && TextUtils.equals(data, ZhaoSchemeHelper.returnUrl)) {
                ZhaoSchemeHelper.sCallback.onPayUnknown(getMap(), 6);
            }
            finish();
            // Clearing after the report means a second return link finds sCallback null and
            // reports nothing. This reset only happens when the intent carries data.
            ZhaoSchemeHelper.sCallback = null;
            ZhaoSchemeHelper.sTradeNo = null;
            ZhaoSchemeHelper.returnUrl = null;
            ZhaoSchemeHelper.sChargeType = 0;
            PayParamHelper.clear();
        }
    }

    /**
     * 处理scheme跳转回调
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // Also runs when the intent has no data string, in which case the shared state is left
        // unchanged.
        finish();
    }
}
