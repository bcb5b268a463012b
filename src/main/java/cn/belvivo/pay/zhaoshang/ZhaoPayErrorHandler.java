/*
 * Answers the H5 page's "CMBCnativeCardError" bridge call: it acknowledges with an empty response,
 * closes the payment page, reports failure on channel 7 and records an event. The three-argument
 * constructor also puts the callback and trade number into PayParamHelper, so that param2CbMap can
 * build the failure map from them.
 */
package cn.belvivo.pay.zhaoshang;

import android.app.Activity;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 招行支付宝 h5 支付，支付失败回调处理
 */
class ZhaoPayErrorHandler extends JSBHandler {
    private static final String METHOD_NAME = "CMBCnativeCardError";
    private final Activity activity;
    private PayCallBack callBack;
    private String paySerialNo;

    public ZhaoPayErrorHandler(Activity activity, String paySerialNo, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.paySerialNo = paySerialNo;
        PayParamHelper.payCallBack = callBack;
        PayParamHelper.tradeNo = paySerialNo;
    }

    /**
     * Leaves callBack null, so handle only acknowledges, closes the page and records the event.
     */
    public ZhaoPayErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void handle(JSBRequestParams request, CallBackFunction function) {
        // The page gets its reply before the activity that hosts it is finished.
        function.onCallBack(new JSBResponseEntity<Void>().toJsonString());
        //结束支付页面
        activity.finish();
        if (callBack != null) {
            callBack.onPayFailure(PayParamHelper.param2CbMap(), 7);
        }
        EmbedmentUtil.click("F043014");
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
