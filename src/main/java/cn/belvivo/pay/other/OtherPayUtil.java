/*
 * Submits a bind-and-pay request for the PAY source and turns the server response into PayCallBack
 * calls. A parsed result of 100 counts as success, and any other result counts as failure. HTTP,
 * data and business errors are tracked and then handed to CallBackUtil. The trade number and
 * result code pass through the static fields of PayParamHelper. They are set before param2CbMap
 * builds the callback map and are cleared afterwards.
 */
package cn.belvivo.pay.other;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

public class OtherPayUtil {

    public static final String TAG = "OtherPayUtil";


    public void pay(Activity activity, final int payChannel, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, final PayCallBack payCallBack) {
        // Calls from any other source are only logged, and payCallBack is never invoked for them.
        if (businessParams.from != PayConstants.From.PAY) {
            LogUtils.e(TAG, "调用参数错误() －>" + businessParams + "\t    " + urlParams);
            return;
        }

        new PayCommonModel(urlParams.baseUrl).bindAndPay(urlParams.secondUrl, businessParams.map).subscribe(new ProgressSubscriber<PayResultDto>(activity, true) {
            @Override
            protected void onCCSuccess(PayResultDto t) {
                //统计
                TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                LogUtils.i(TAG, "支付回调结果 = onCCSuccess -> " + t);

                EmbedmentUtil.click("F043031", "onCCSuccess", ParseUtil.toString(t));
                // These are set before param2CbMap runs so that the map passed to the callback
                // carries this response's trade number and code.
                PayParamHelper.tradeNo = t.getCashierPayNo();
                PayParamHelper.failCode = t.getPayResult();
                // Exactly 100 means paid; any other value, for example 0, goes to onPayFailure.
                if (t.getPayResult() == 100) {
                    payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), payChannel);
                } else {
                    payCallBack.onPayFailure(PayParamHelper.param2CbMap(), payChannel);
                }
                // Cleared after the callback so that a later payment does not pick up this trade
                // number or code.
                PayParamHelper.clear();

            }

            @Override
            protected void onFailed(int code, String msg) {
                LogUtils.i(TAG, "支付回调结果 = onFailed -> " + code + " = " + msg);
                EmbedmentUtil.click("F043031", "onFailed", code + "=" + msg);
                // This path only logs and defers to the parent; payCallBack is not called here.
                super.onFailed(code, msg);
            }


            @Override
            protected boolean onHttpOrDataRevertError(int errorCode, String errorMsg) {
                //统计
                TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, errorMsg);
                // A network or data error is counted both as a general payment failure and as a
                // network failure.
                TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, errorMsg);
                LogUtils.i(TAG, "支付回调结果 = onHttpOrDataRevertError -> " + errorCode + " = " + errorMsg);
                EmbedmentUtil.click("F043031", "onHttpOrDataRevertError", errorCode + "=" + errorMsg);
                // The caller is told of the failure before the parent's own error handling runs.
                CallBackUtil.dealFailCallback(errorCode, errorMsg, payCallBack, payChannel);
                return super.onHttpOrDataRevertError(errorCode, errorMsg);
            }


            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                //统计
                TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                LogUtils.i(TAG, "支付回调结果 = onBizError -> " + baseEntity.code + " = " + baseEntity.message);
                EmbedmentUtil.click("F043031", "onBizError", ParseUtil.toString(baseEntity));
                // Business errors pass the whole entity on, so the callback can use the server's
                // code and message.
                CallBackUtil.dealFailCallback(baseEntity, payCallBack, payChannel);
                return super.onBizError(baseEntity);
            }
        });
    }


}
