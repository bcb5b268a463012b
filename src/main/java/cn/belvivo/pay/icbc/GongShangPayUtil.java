/*
 * Requests a recharge or payment order from the server, then opens the ICBC payment web view with
 * the page content the server returns. The public pay chooses the endpoint from
 * businessParams.from: RECHARGE calls recharge and PAY calls bindAndPay. Each subscriber reports
 * errors to tracking and to the callback. On success it either passes a repeated order to
 * CallBackUtil or calls the private pay overload. The mChargeType field links the two steps: it is
 * reset at the start of each call, filled from the recharge result, and read when the activity is
 * launched.
 */
package cn.belvivo.pay.icbc;

import android.app.Activity;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

import java.util.Map;

public class GongShangPayUtil{

    public static final String TAG = "GongShangPayUtil";
    /**
     * Only the recharge success path assigns a real value, so on the payment path the activity
     * receives 0.
     */
    private int mChargeType  = 0;

    public GongShangPayUtil() {
    }

    public void pay(final Activity context, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, final PayCallBack payCallBack) {
        Map<String, String> param = businessParams.map;
        // Reset on every call so that a payment flow never launches with the charge type left over
        // from an earlier recharge on the same instance.
        mChargeType = 0;
        // Only RECHARGE and PAY are handled; for any other from value no request is made and
        // payCallBack is never invoked.
        if (businessParams.from == PayConstants.From.RECHARGE) {
            // 充值接口

            new PayCommonModel(urlParams.baseUrl).recharge(urlParams.secondUrl, param).subscribe(new ProgressSubscriber<RechargeResultDto>(context, true){
                @Override
                protected boolean onBizError(BaseEntity bizError) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, bizError);
                    CallBackUtil.dealFailCallback(bizError, payCallBack, 24);
                    EmbedmentUtil.click("F000053", "recharge-onBizError-", ParseUtil.toString(bizError));
                    // Returning the base result leaves the default ProgressSubscriber handling in
                    // place after the callback has been notified.
                    return super.onBizError(bizError);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int httpCode, String message) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, message);
                    // Transport or parse failures are tracked twice, once as a general assembly
                    // failure and once as a network failure.
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, message);
                    CallBackUtil.dealFailCallback(httpCode, message, payCallBack, 24);
                    EmbedmentUtil.click("F000053", "recharge-onHttpOrDataRevertError-", httpCode + "=" + message);
                    return super.onHttpOrDataRevertError(httpCode, message);
                }

                @Override
                protected void onCCSuccess(RechargeResultDto resultDto) {
                    LogUtils.i(TAG, "充值回调结果 = " + resultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    // The charge type is stored before the repeat check, so it is updated even
                    // when the order is intercepted.
                    mChargeType = resultDto.getRechargeType();
                    // In the recharge flow, PayParamHelper.tradeNo is set only when the order is
                    // treated as a repeat.
                    if (CallBackUtil.shouldInterceptPay(resultDto)) { //重复支付
                        PayParamHelper.tradeNo = resultDto.getCashierPayNo();
                        CallBackUtil.dealRepeatRecharge(resultDto, 24, payCallBack);
                        return;
                    }

                    // The pay info is passed as payUrl, but the activity renders it as HTML markup
                    // rather than navigating to it.
                    GongShangPayUtil.this.pay(context, resultDto.getPayInfo(), resultDto.getCashierPayNo(), payCallBack);
                    EmbedmentUtil.click("F000053", "recharge-onCCSuccess-", ParseUtil.toString(resultDto));
                }
            });

        } else if (businessParams.from == PayConstants.From.PAY) {
            new PayCommonModel(urlParams.baseUrl).bindAndPay(urlParams.secondUrl, param).subscribe(new ProgressSubscriber<PayResultDto>(context, true){
                @Override
                protected boolean onBizError(BaseEntity bizError) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, bizError);
                    CallBackUtil.dealFailCallback(bizError, payCallBack, 24);
                    EmbedmentUtil.click("F000053", "pay-onBizError()", ParseUtil.toString(bizError));
                    return super.onBizError(bizError);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int httpCode, String message) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, message);
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, message);
                    CallBackUtil.dealFailCallback(httpCode, message, payCallBack, 24);
                    EmbedmentUtil.click("F000053", "pay-onHttpOrDataRevertError()-", httpCode + "=" + message);
                    return super.onHttpOrDataRevertError(httpCode, message);
                }

                @Override
                protected void onCCSuccess(PayResultDto resultDto) {
                    LogUtils.i(TAG, "支付回调结果 = " + resultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    // Unlike the recharge path, the trade number is recorded before the repeat
                    // check, so it is set whether or not the order is intercepted.
                    PayParamHelper.tradeNo = resultDto.getCashierPayNo();
                    if (CallBackUtil.shouldInterceptPay(resultDto)) {
                        // Repeated payments are reported with the channel stored in
                        // PayParamHelper, whereas repeated recharges use a fixed value.
                        CallBackUtil.dealRepeatPay(resultDto, PayParamHelper.payChannel, payCallBack);
                        return;
                    }
                    GongShangPayUtil.this.pay(context, resultDto.getPayInfo(), resultDto.getCashierPayNo(), payCallBack);
                    EmbedmentUtil.click("F000053", "pay-onCCSuccess-", ParseUtil.toString(resultDto));
                }
            });

        }
    }

    // 打开工商支付页面
    private void pay(Activity context, String payUrl, String paySerialNo, PayCallBack payCallBack) {
        LogUtils.i(TAG, "payFromH5() -> " + payUrl);
        // Reads the shared mChargeType, so a recharge passes the result's type and a payment
        // passes 0.
        ICBCPayWebViewActivity.launch(context, payUrl, mChargeType, paySerialNo, payCallBack);
        EmbedmentUtil.click("F000053", "pay()");
    }

}
