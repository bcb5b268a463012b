/*
 * Web view pay page for one order. launch stores the callback and pay number in static fields and
 * in PayParamHelper, then starts the activity with the page URL and charge type as extras.
 * onCreate registers the success handler with those values. Leaving by back or close reports an
 * unknown result, and onDestroy clears the static state.
 */
package cn.belvivo.pay.bcm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.R;
import cn.belvivo.pay.base.WebViewBasePayActivity;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * @ClassName BCMPayWebViewActivity
 * @Description 交通支付网页
 */
public class BCMPayWebViewActivity extends WebViewBasePayActivity {
    public static final String PARAM_HTML_CODE = "HTML_URL";
    public static final String PARAM_PAYTYPE = "CHARGE_TYPE";
    private static PayCallBack callBack;
    private static String paySerialNo;
    private String mHtmlUrl;

    /**
     * The static fields hold one pending payment at a time, so a later launch replaces the earlier
     * callback.
     */
    public static void launch(Activity context, String htmlCode, int chargeType, String payNo, PayCallBack back) {
        callBack = back;
        paySerialNo = payNo;
        PayParamHelper.payCallBack = back;
        PayParamHelper.tradeNo = payNo;
        Intent intent = new Intent(context, BCMPayWebViewActivity.class);
        intent.putExtra(PARAM_HTML_CODE, htmlCode);
        intent.putExtra(PARAM_PAYTYPE, chargeType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mPbProgress.setMax(1000);
        if (!TextUtils.isEmpty(mHtmlUrl)) {
            loadUrl(mHtmlUrl);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back never steps through page history here. It finishes, reports unknown once, then
        // clears the callback so later exits report nothing.
        finish();
        if (callBack != null) {
            callBack.onPayUnknown(PayParamHelper.param2CbMap(), 27);
            clearCallBack();
        }

        EmbedmentUtil.click("F000051", "onBackPressedSupport");
    }


    @Override
    public void onClick(View v) {
        // For the close button, super.onClick clears history and calls the overridden
        // onBackPressedSupport, which reports and clears the callback before the check below runs.
        super.onClick(v);
        if (v.getId() == R.id.base_pay_webview_top_close) {
            if (callBack != null) {
                callBack.onPayUnknown(PayParamHelper.param2CbMap(), 27);
                EmbedmentUtil.click("F000051", "onClick");
                clearCallBack();
            }
        }
    }

    private void clearCallBack() {
        callBack = null;
        paySerialNo = null;
        PayParamHelper.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which calls initData and loads this URL.
        mHtmlUrl = getIntent().getStringExtra(PARAM_HTML_CODE);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the web view exists. The handler keeps its own copies
        // of the callback and pay number, which clearCallBack does not reset.
        registerHandler(new BCMPaySuccessHandler(this, paySerialNo, getIntent().getIntExtra(PARAM_PAYTYPE, 0), callBack));
    }

    @Override
    protected void onDestroy() {
        clearCallBack();
        super.onDestroy();
    }


}
