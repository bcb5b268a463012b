/*
 * Starts a payment on this channel for either a recharge or an order. It posts the business
 * parameters to the server and on success opens the returned pay info in BCMPayWebViewActivity.
 * Server and network failures are tracked, logged and reported to the callback with code 27.
 * Responses that CallBackUtil.shouldInterceptPay flags go to its repeat handlers and open no page.
 * mChargeType carries the recharge type from the response into the launch, so one instance serves
 * one request at a time.
 */
package cn.belvivo.pay.bcm;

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

/**
 * @ClassName JiaoTongPayUtil
 */
public class JiaoTongPayUtil {
    public static final String TAG = "GongShangPayUtil";
    /**
     * Set from the recharge response and passed to the page; every public pay call resets it to 0.
     */
    private int mChargeType = 0;

    public void pay(Activity activity,
                    PayRequestBusinessParams businessParams,
                    PayRequestUrlParams urlParams,
                    PayCallBack payCallBack) {
        Map<String, String> params = businessParams.map;
        mChargeType = 0;
        // Values of from other than RECHARGE and PAY send no request and make no callback.
        if (businessParams.from == PayConstants.From.RECHARGE) {// 充值
            new PayCommonModel(urlParams.baseUrl).recharge(urlParams.secondUrl, params)
                    .subscribe(new ProgressSubscriber<RechargeResultDto>(activity, true) {
                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {

                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                            // On a business error the failure is reported before the default
                            // handling in super runs.
                            CallBackUtil.dealFailCallback(baseEntity, payCallBack, 27);

                            EmbedmentUtil.click("F000053", "recharge-onBizError-", ParseUtil.toString(baseEntity));
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String errorMsg) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, errorMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, errorMsg);

                            // Network or parse failures report the HTTP code and message, and both
                            // the general and the network failure tracks are recorded.
                            CallBackUtil.dealFailCallback(code, errorMsg, payCallBack, 27);

                            EmbedmentUtil.click("F000053", "recharge-onHttpOrDataRevertError-", code + "=" + errorMsg);
                            return super.onHttpOrDataRevertError(code, errorMsg);
                        }

                        @Override
                        protected void onCCSuccess(RechargeResultDto response) {
                            LogUtils.i(TAG, "充值回调结果 = " + response);
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            // Must be set before the private pay call below, which reads it.
                            mChargeType = response.getRechargeType();
                            // An intercepted recharge records its cashier pay number and returns
                            // without opening a page or logging the success event.
                            if (CallBackUtil.shouldInterceptPay(response)) {
                                PayParamHelper.tradeNo = response.getCashierPayNo();
                                CallBackUtil.dealRepeatRecharge(response, 27, payCallBack);
                                return;
                            }
                            pay(activity, response.getPayInfo(), response.getCashierPayNo(), payCallBack);

                            EmbedmentUtil.click("F000053", "recharge-onCCSuccess-", ParseUtil.toString(response));
                        }
                    });
        } else if (businessParams.from == PayConstants.From.PAY) {
            new PayCommonModel(urlParams.baseUrl).bindAndPay(urlParams.secondUrl, params)
                    .subscribe(new ProgressSubscriber<PayResultDto>(activity, true) {

                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {

                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                            CallBackUtil.dealFailCallback(baseEntity, payCallBack, 27);

                            EmbedmentUtil.click("F000053", "pay-onBizError()", ParseUtil.toString(baseEntity));
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String errorMsg) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, errorMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, errorMsg);

                            CallBackUtil.dealFailCallback(code, errorMsg, payCallBack, 27);

                            EmbedmentUtil.click("F000053", "pay-onHttpOrDataRevertError()-", code + "=" + errorMsg);


                            return super.onHttpOrDataRevertError(code, errorMsg);
                        }

                        @Override
                        protected void onCCSuccess(PayResultDto response) {
                            LogUtils.i(TAG, "支付回调结果 = " + response);
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            // Recorded before the interception check, so PayParamHelper holds the
                            // pay number in both branches; the repeat handler gets the stored
                            // channel instead of 27.
                            PayParamHelper.tradeNo = response.getCashierPayNo();

                            if (CallBackUtil.shouldInterceptPay(response)) {
                                CallBackUtil.dealRepeatPay(response, PayParamHelper.payChannel, payCallBack);
                                return;
                            }
                            // mChargeType is still 0 here, because only the recharge path sets it.
                            pay(activity, response.getPayInfo(), response.getCashierPayNo(), payCallBack);

                            EmbedmentUtil.click("F000053", "pay-onCCSuccess-", ParseUtil.toString(response));
                        }
                    });
        }
    }

    /**
     * 支付(H5支付)
     */
    private void pay(final Activity activity, String payInfo, String tradeNo, final PayCallBack payCallBack) {
        LogUtils.i(TAG, "payFromH5() -> " + payInfo);
        // The result is reported later by the page's success handler or its exit paths, not here.
        BCMPayWebViewActivity.launch(activity, payInfo, mChargeType, tradeNo, payCallBack);
        EmbedmentUtil.click("F000053", "pay()");
    }


}
