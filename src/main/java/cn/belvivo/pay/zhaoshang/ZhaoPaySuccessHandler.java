/*
 * Answers the H5 page's "CMBCnativeFinish" bridge call: it acknowledges with an empty response,
 * closes the payment page, reports success on channel 7 and records an event. Unlike the error
 * handler, it builds its result map from the trade number and charge type captured when it was
 * constructed, not from PayParamHelper.
 */
package cn.belvivo.pay.zhaoshang;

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
 * 招行支付宝 h5 支付，支付成功回调处理
 */
class ZhaoPaySuccessHandler extends JSBHandler {
    private final Activity activity;
    private static final String METHOD_NAME = "CMBCnativeFinish";
    private PayCallBack callBack;
    private String paySerialNo;
    private int mChargeType;
    public static final String TAG = "devuser, ZhaoPaySuccHand";

    /**
     * Leaves callBack, paySerialNo and mChargeType unset, so handle would report nothing and
     * record a map holding null and 0.
     */
    private ZhaoPaySuccessHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new map on each call, so handle builds it twice: once for the callback and once for
     * the event text.
     */
    private HashMap<Object, Object> getMap() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(PayConstants.ResultValue.TradeNo.value(), paySerialNo);
        map.put(PayConstants.ResultValue.ChargeType.value(), mChargeType);
        return map;
    }

    public ZhaoPaySuccessHandler(Activity activity, String paySerialNo, int chargeType, PayCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.paySerialNo = paySerialNo;
        this.mChargeType = chargeType;
    }

    @Override
    protected void handle(JSBRequestParams request, CallBackFunction function) {
        function.onCallBack(new JSBResponseEntity<Void>().toJsonString());
        // Logs a freshly built entity, which has the same empty content as the one sent to the
        // page.
        LogUtils.i(TAG, "hanlder = " + new JSBResponseEntity<Void>().toJsonString());
        activity.finish();
        if (callBack != null) {
            callBack.onPaySuccess(getMap(), 7);
        }
        // The event text is the map's toString, for example the trade number next to a charge type
        // of 0 when the intent carried no type.
        EmbedmentUtil.click("F043013", "succ", getMap().toString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
