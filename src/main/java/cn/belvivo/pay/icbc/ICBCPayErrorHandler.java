/*
 * Handles the web page's "ICBCnativeCardError" bridge call. It acknowledges the call with an empty
 * response, closes the hosting activity and reports the result as unknown. The three-argument
 * constructor also copies the serial number and callback into PayParamHelper's static fields,
 * which param2CbMap later reads. With the one-argument constructor the callback stays null, so
 * handle only closes the activity and records tracking.
 */
package cn.belvivo.pay.icbc;

import android.app.Activity;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 工商集成支付 出现错误支付后回调到APP的方法处理类
 *
 */
class ICBCPayErrorHandler extends JSBHandler{

    private static final String METHOD_NAME = "ICBCnativeCardError";
    private final Activity activity;
    private String paySerialNo;
    private PayCallBack callBack;

    public ICBCPayErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        // The page gets its acknowledgement before the activity is finished.
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
        activity.finish();

        if (callBack != null) {
            // A card error is reported as unknown, not as a failure, and the map comes from
            // PayParamHelper's static state.
            callBack.onPayUnknown(PayParamHelper.param2CbMap(), 24);
        }
        EmbedmentUtil.click("F000051", "errorHandler");
    }

    public ICBCPayErrorHandler(Activity activity, String paySerialNo, PayCallBack payCallBack) {
        this.activity = activity;
        this.callBack = payCallBack;
        this.paySerialNo = paySerialNo;
        PayParamHelper.payCallBack = payCallBack;
        PayParamHelper.tradeNo = paySerialNo;
    }

}
