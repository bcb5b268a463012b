/*
 * Renders the H5 payment HTML that was handed to launch and registers the success and error bridge
 * handlers. launch stores the callback and serial number in static fields and in PayParamHelper
 * before starting the activity, because onCreate reads them back to build the handlers. The intent
 * itself carries only the HTML and the charge type. Closing with the top button reports a cancel,
 * pressing back reports an unknown result, and onDestroy clears all of this shared state.
 */
package cn.belvivo.pay.zhaoshang;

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
 * 招行 H5 支付页面
 */
public class ZhaoPayWebViewActivity extends WebViewBasePayActivity {
    public static final String PARAM_PAYTYPE = "CHARGE_TYPE";
    public static final String PARAM_HTMLCODE = "HTMLCODE";
    private String mHtmlCode;
    private static PayCallBack callBack;
    private static String paySerialNo;

    /**
     * Also clears PayParamHelper, which ZhaoPayErrorHandler and param2CbMap depend on.
     */
    private void clearCallBack() {
        callBack = null;
        paySerialNo = null;
        PayParamHelper.clear();
    }

    public static void launch(Activity activity, String htmlCode, int chargeType, String paySerialNo, PayCallBack callBack) {
        ZhaoPayWebViewActivity.callBack = callBack;
        ZhaoPayWebViewActivity.paySerialNo = paySerialNo;
        PayParamHelper.payCallBack = callBack;
        PayParamHelper.tradeNo = paySerialNo;
        Intent intent = new Intent(activity, ZhaoPayWebViewActivity.class);
        intent.putExtra(PARAM_HTMLCODE, htmlCode);
        intent.putExtra(PARAM_PAYTYPE, chargeType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set if the base class
        // loads content while it is being created.
        mHtmlCode = getIntent().getStringExtra(PARAM_HTMLCODE);
        //充值类型
        int chargeType = getIntent().getIntExtra(PARAM_PAYTYPE, 0);
        super.onCreate(savedInstanceState);
        // Each handler copies the current static callback and serial number, so a later
        // clearCallBack does not reach the handlers' own copies.
        registerHandler(new ZhaoPaySuccessHandler(this, paySerialNo, chargeType, callBack));
        registerHandler(new ZhaoPayErrorHandler(this, paySerialNo, callBack));
    }

    @Override
    protected void initData() {
        mPbProgress.setMax(1000);
        // An empty or missing HTML extra leaves the web view blank.
        if (!TextUtils.isEmpty(mHtmlCode)) {
            loadUrl(mHtmlCode);
        }
    }

    @Override
    protected void loadUrl(String url) {
        // Loads the string as HTML content with no base URL, not as an address to fetch.
        mWvContent.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cancel is reported and recorded only while a callback is still set, and clearing it
        // stops the same press from reporting twice.
        if (v.getId() == R.id.base_pay_webview_top_close) {
            //点击顶部关闭
            if (callBack != null) {
                callBack.onPayCancle(PayParamHelper.param2CbMap(), 7);
                EmbedmentUtil.click("F043012", "onClick");
                clearCallBack();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Finishes first and then reports an unknown result on channel 7. The event is recorded
        // even when the callback was already cleared.
        finish();
        if (callBack != null) {
            callBack.onPayUnknown(PayParamHelper.param2CbMap(), 7);
            clearCallBack();
        }
        EmbedmentUtil.click("F043012", "onBackPressedSupport");
    }

    @Override
    protected void onDestroy() {
        // Clears the static state so that a later launch does not reuse this payment's callback or
        // serial number.
        clearCallBack();
        super.onDestroy();
    }
}
