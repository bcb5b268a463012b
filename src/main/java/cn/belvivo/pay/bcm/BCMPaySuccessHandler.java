/*
 * JS bridge handler that the pay page calls when payment finishes. It answers the page with an
 * empty response, finishes the activity and reports success with the trade number and charge type.
 */
package cn.belvivo.pay.bcm;

import android.app.Activity;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

import java.util.HashMap;

/**
 * @ClassName BCMPaySuccessHandler
 */
class BCMPaySuccessHandler extends JSBHandler {

    public static final String TAG = "BCMPaySuccessHandler";
    /**
     * Name the page uses to call this handler through the bridge.
     */
    private static final String METHOD_NAME = "BCMnativeFinish";

    private final Activity activity;
    private PayCallBack callBack;
    private String paySerialNo;
    private int mChargeType;

    /**
     * Leaves callBack null, so handle then skips the success callback.
     */
    private BCMPaySuccessHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    private HashMap<Object, Object> getMap() {
        HashMap<Object, Object> result = new HashMap<>();
        result.put(PayConstants.ResultValue.TradeNo.value(), paySerialNo);
        result.put(PayConstants.ResultValue.ChargeType.value(), mChargeType);
        return result;
    }

    @Override
    protected void handle(JSBRequestParams requestParams, CallBackFunction callBackFunction) {
        // The page gets its answer before the activity is finished.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());

        LogUtils.i(TAG, "hanlder = " + new JSBResponseEntity().toJsonString());
        activity.finish();
        // Code 27 is the same channel code passed by every callback of this payment flow.
        if (callBack != null)
            callBack.onPaySuccess(getMap(), 27);
        EmbedmentUtil.click("F000051", "succ", getMap().toString());
    }

    public BCMPaySuccessHandler(Activity activity, String paySerialNo, int mChargeType, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.paySerialNo = paySerialNo;
        this.mChargeType = mChargeType;
    }
}
