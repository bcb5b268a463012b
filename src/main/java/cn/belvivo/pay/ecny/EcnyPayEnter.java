package cn.belvivo.pay.ecny;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.ecny.utils.EcnyUtils;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

import java.net.URLEncoder;
import java.util.List;

/**
 * Stateless entry point; all state that must outlive a call goes into PayParamHelper, so instances
 * can be created per payment.
 */
public class EcnyPayEnter {
    public static final String TAG = "EcnyPayUtil";

    private void OpenEcnyApp(UXPayParam payParam, String payInfo, String tradeNo, PayCallBack payCallBack) {
        EmbedmentUtil.click("F000053", "OpenEcnyApp()");
        LogUtils.i(TAG, "payFromEcnyApp() -> " + payInfo);

        Activity activity = payParam.getActivity();
        //数字人民币支付sdk协议
        String formatScheme = "dcep://uniwallet/unipay?sourceApplication=%s&context=%s";
        //跳转到数字人民币后，支付结果回调，返回到这里的路径
        String sourceApplication = URLEncoder.encode("uxpay://transitpage/ecny" + "/" + CommonUtil.getContext().getApplicationInfo().packageName);
        String context = URLEncoder.encode(payInfo);
        // Both values are URL-encoded so their own ':', '/', '&' or '=' don't break the outer
        // query; e.g. payInfo "a&b" becomes context=a%26b, and package x.y.app gives
        // sourceApplication=uxpay%3A%2F%2Ftransitpage%2Fecny%2Fx.y.app.
        String scheme = String.format(formatScheme, sourceApplication, context);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            // The temporary state is stored only after startActivity returns without throwing, so
            // a failed launch leaves PayParamHelper as it was and goes to the catch instead.
            activity.startActivity(intent);
            //数据临时存储
            setTempData(payParam, payCallBack, tradeNo);
        } catch (Exception e) {
            LogUtils.i(TAG, "payFromEcnyApp() -> 打开数字人民币app失败");
            // Any exception here, such as no activity handling the dcep scheme, is reported
            // through the failure callback with code -1 on channel 96.
            CallBackUtil.dealFailCallback(-1, "打开数字人民币app失败", payCallBack, 96);
        }
    }

    /**
     * When from is neither RECHARGE nor PAY, no request is made and the callback is not invoked.
     */
    private void payWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        PayConstants.From from = payParam.getBusinessParams().from;
        if (from == PayConstants.From.RECHARGE) {
            toChargeWithScheme(payParam, payCallBack);
        } else if (from == PayConstants.From.PAY) {
            toPayOrderWithScheme(payParam, payCallBack);
        }
    }


    /**
     * State is saved first with a null trade number, because EcnyPayActivity reads it from
     * PayParamHelper rather than from intent extras.
     */
    private void payWithVerifyCode(UXPayParam payParam, PayCallBack payCallBack) {
        setTempData(payParam, payCallBack, null);
        Intent intent = new Intent(payParam.getActivity(), EcnyPayActivity.class);
        payParam.getActivity().startActivity(intent);
        // Zero animation IDs suppress the enter and exit transitions for this launch.
        payParam.getActivity().overridePendingTransition(0, 0);
    }


    /**
     * Overwrites every shared PayParamHelper field, so a newer payment replaces the data of any
     * earlier one still pending.
     */
    private void setTempData(UXPayParam payParam, PayCallBack payCallBack, String tradeNo) {
        PayParamHelper.payParam = payParam;
        PayParamHelper.payCallBack = payCallBack;
        PayParamHelper.tradeNo = tradeNo;
        PayParamHelper.rechargeType = payParam.getBusinessParams().from.value();
        PayParamHelper.ecnyExtra = payParam.getEcnyExtra();
        PayParamHelper.payChannel = 96;
        PayParamHelper.urlParams = payParam.getUrlParams();
        PayParamHelper.businessParams = payParam.getBusinessParams();
    }

    /**
     * Posts the recharge request to urlParams.baseUrl plus secondUrl with businessParams.map; the
     * outcome arrives in exactly one of the three subscriber overrides below.
     */
    private void toChargeWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        Activity activity = payParam.getActivity();
        PayCommonModel commonModel = new PayCommonModel(urlParams.baseUrl);
        commonModel.recharge(urlParams.secondUrl, businessParams.map)
                .subscribe(new ProgressSubscriber<RechargeResultDto>(activity, true) {
                    @Override
                    protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
                        LogUtils.i(TAG, "充值回调结果 = " + rechargeResultDto);
                        // When the result is intercepted as a repeat, the cashier number is stored
                        // before the repeat handler runs, and the wallet app is not opened.
                        if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
                            PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();
                            CallBackUtil.dealRepeatRecharge(rechargeResultDto, 96, payCallBack);
                            return;
                        }
                        // The trade number passed here ends up in PayParamHelper.tradeNo once the
                        // wallet launch succeeds.
                        OpenEcnyApp(payParam, rechargeResultDto.getPayInfo(), rechargeResultDto.getCashierPayNo(), payCallBack);
                        EmbedmentUtil.click("F000053", "recharge-onCCSuccess-", ParseUtil.toString(rechargeResultDto));
                    }

                    // Business errors are tracked and reported to the caller with channel 96, then
                    // passed to the base subscriber, whose return value is returned unchanged.
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                        CallBackUtil.dealFailCallback(baseEntity, payCallBack, 96);
                        EmbedmentUtil.click("F043033", "failCode=" + baseEntity.code, "failMsg=" + baseEntity.message);
                        EmbedmentUtil.click("F000053", "recharge-onBizError-", ParseUtil.toString(baseEntity));
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String message) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, message);
                        TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, message);
                        CallBackUtil.dealFailCallback(code, message, payCallBack, 96);
                        EmbedmentUtil.click("F043033", "failCode=" + code, "failMsg=" + message);
                        EmbedmentUtil.click("F000053", "recharge-onHttpOrDataRevertError-", code + "=" + message);
                        return super.onHttpOrDataRevertError(code, message);
                    }
                });

    }
    /**
     * Mirrors toChargeWithScheme but calls bindAndPay with PayConstants.From.PAY tracking.
     */
    private void toPayOrderWithScheme(UXPayParam payParam, PayCallBack payCallBack) {
        Activity activity = payParam.getActivity();
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        PayCommonModel payModel = new PayCommonModel(urlParams.baseUrl);
        payModel.bindAndPay(urlParams.secondUrl, businessParams.map)
                .subscribe(new ProgressSubscriber<PayResultDto>(activity, true) {
                    @Override
                    protected void onCCSuccess(PayResultDto payResultDto) {
                        LogUtils.i(TAG, "支付回调结果 = " + payResultDto);
                        // Unlike the recharge branch, PayParamHelper.tradeNo is not set before
                        // dealRepeatPay runs.
                        if (CallBackUtil.shouldInterceptPay(payResultDto)) {
                            CallBackUtil.dealRepeatPay(payResultDto, 96, payCallBack);
                            return;
                        }
                        OpenEcnyApp(payParam, payResultDto.getPayInfo(), payResultDto.getCashierPayNo(), payCallBack);
                        EmbedmentUtil.click("F000053", "pay-onCCSuccess-", ParseUtil.toString(payResultDto));
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                        CallBackUtil.dealFailCallback(baseEntity, payCallBack, 96);
                        EmbedmentUtil.click("F043033", "failCode=" + baseEntity.code, "failMsg=" + baseEntity.message);
                        EmbedmentUtil.click("F000053", "pay-onBizError()", ParseUtil.toString(baseEntity));
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String message) {
                        TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, message);
                        TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, message);
                        CallBackUtil.dealFailCallback(code, message, payCallBack, 96);
                        EmbedmentUtil.click("F043033", "failCode=" + code, "failMsg=" + message);
                        EmbedmentUtil.click("F000053", "pay-onHttpOrDataRevertError()-", code + "=" + message);
                        return super.onHttpOrDataRevertError(code, message);
                    }
                });
    }

    /**
     * A missing EcnyExtra only logs an error and returns, so neither route starts and payCallBack
     * is not called.
     */
    public void pay(UXPayParam param, PayCallBack payCallBack) {
        EcnyExtra ecnyExtra = param.getEcnyExtra();
        if (ecnyExtra == null) {
            LogUtils.e("PayParam", "数字人民币支付配置错误");
            return;
        }
        List<EcnySubChannel> ecnySubChannels = ecnyExtra.getEcnySubChannels();
        if (ecnySubChannels == null || ecnySubChannels.size() == 0) {
            // The scheme route runs only when EcnyUtils.checkEcnyApp returns false; when it
            // returns true, nothing further happens here.
            if (!EcnyUtils.checkEcnyApp(param.getActivity())) {
                payWithScheme(param, payCallBack);
            }
        } else {
            // A non-empty sub-channel list always takes the verification-code screen, without
            // checking for the wallet app.
            payWithVerifyCode(param, payCallBack);
        }
    }

}
