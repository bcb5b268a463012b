/*
 * Displays server-supplied HTML for the ICBC payment and registers the bridge handlers that close
 * the page on success or card error. It reports an unknown result when the user presses back or
 * taps close. launch puts the HTML and charge type in Intent extras. It stores the callback and
 * serial number in static fields, which onCreate hands to the handlers. clearCallBack resets those
 * statics and PayParamHelper on destroy or after an unknown result is reported.
 */
package cn.belvivo.pay.icbc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.R;
import cn.belvivo.pay.base.WebViewBasePayActivity;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 工商集成支付
 *
 */

public class ICBCPayWebViewActivity extends WebViewBasePayActivity {

    public static final String PARAM_HTMLCODE = "HTMLCODE";
    public static final String PARAM_PAYTYPE = "CHARGE_TYPE";
    private String mHtmlCode;
    /**
     * Static, so only one pending payment is held at a time; a later launch overwrites these
     * values.
     */
    private static PayCallBack callBack;
    private static String paySerialNo;

    private void clearCallBack() {
        callBack = null;
        paySerialNo = null;
        PayParamHelper.clear();
    }

    public static void launch(Activity context, String htmlCode, int chargeType, String paySerialNo, PayCallBack payCallBack) {
        ICBCPayWebViewActivity.callBack = payCallBack;
        ICBCPayWebViewActivity.paySerialNo = paySerialNo;
        PayParamHelper.payCallBack = payCallBack;
        PayParamHelper.tradeNo = paySerialNo;
        Intent cpuntent = new Intent(context, ICBCPayWebViewActivity.class);
        cpuntent.putExtra(PARAM_HTMLCODE, htmlCode);
        cpuntent.putExtra(PARAM_PAYTYPE, chargeType);
        context.startActivity(cpuntent);
    }

    @Override
    protected void initData() {
        mPbProgress.setMax(1000);
        // If the HTML is empty, the web view stays blank and no callback is made.
        if (!TextUtils.isEmpty(mHtmlCode)) {
            loadUrl(mHtmlCode);
        }

    }

    @Override
    protected void loadUrl(String url) {
        try {
            // The url argument is ignored and mHtmlCode is always encoded. Base64 keeps characters
            // such as # and % in the markup from being interpreted by loadData.
            String base64 = Base64.encodeToString(mHtmlCode.getBytes("UTF-8"), Base64.DEFAULT);
            mWvContent.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            EmbedmentUtil.click("F000051", "loadUrl exception = " + e.toString());
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressedSupport() {
        finish();
        if (callBack != null) {
            // Reports before clearCallBack so that param2CbMap still sees the trade number and
            // callback in PayParamHelper.
            callBack.onPayUnknown(PayParamHelper.param2CbMap(), 24);
            clearCallBack();
        }
        EmbedmentUtil.click("F000051", "onBackPressedSupport");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The unknown result is reported only after the base class has handled the click.
        if (v.getId() == R.id.base_pay_webview_top_close) {
            if (callBack != null) {
                callBack.onPayUnknown(PayParamHelper.param2CbMap(), 24);
                EmbedmentUtil.click("F000051", "onClick");
                clearCallBack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so mHtmlCode is set before the base class's
        // creation code runs.
        mHtmlCode = getIntent().getStringExtra(PARAM_HTMLCODE);
        int chargeType = getIntent().getIntExtra(PARAM_PAYTYPE, 0);
        super.onCreate(savedInstanceState);
        // The handlers capture the static values now and keep their own references, so later
        // clearing does not stop their callbacks.
        registerHandler(new ICBCPaySuccessHandler(this, paySerialNo, chargeType, callBack));
        registerHandler(new ICBCPayErrorHandler(this, paySerialNo, callBack));
    }

    @Override
    protected void onDestroy() {
        // Clearing here drops the static callback, so a later back press or close tap no longer
        // reports anything for this payment.
        clearCallBack();
        super.onDestroy();
    }
}
