/*
 * Handles the web page's "ICBCnativeFinish" bridge call. It acknowledges the call, closes the
 * hosting activity and reports success with a map of trade number and charge type. Those values
 * are fixed when the handler is constructed. The single-argument constructor is private, so
 * callers outside the class use the four-argument one, which supplies the callback and both result
 * values.
 */
package cn.belvivo.pay.icbc;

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
 * APP成功提示 回调h5是否成功
 *
 */
class ICBCPaySuccessHandler extends JSBHandler{

    private static final String METHOD_NAME = "ICBCnativeFinish";
    public static final String TAG = "ICBCPaySuccessHandler";
    private final Activity activity;
    private PayCallBack callBack;
    private String paySerialNo;
    private int mChargeType;

    private ICBCPaySuccessHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * Builds a new map on each call. For example, paySerialNo "A1" and chargeType 0 give the
     * TradeNo key mapped to "A1" and the ChargeType key mapped to 0. Because handle calls it
     * twice, the callback and the tracking call each get their own map.
     */
    private HashMap<Object, Object> getMap() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(PayConstants.ResultValue.TradeNo.value(), paySerialNo);
        map.put(PayConstants.ResultValue.ChargeType.value(), mChargeType);
        return map;
    }

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
        // Logs a second, freshly built response with the same content as the one sent to the page.
        LogUtils.i(TAG, "hanlder = " + new JSBResponseEntity<>().toJsonString());
        activity.finish();

        if (callBack != null) {
            // A null callback means success is only tracked and never reported.
            callBack.onPaySuccess(getMap(), 24);
        }

        EmbedmentUtil.click("F000051", "succ", getMap().toString());
    }

    public ICBCPaySuccessHandler(Activity activity, String paySerialNo, int chargeType, PayCallBack payCallBack) {
        this.activity = activity;
        this.callBack = payCallBack;
        this.paySerialNo = paySerialNo;
        this.mChargeType = chargeType;
    }
}
