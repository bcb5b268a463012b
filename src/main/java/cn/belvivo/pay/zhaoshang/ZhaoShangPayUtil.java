/*
 * Starts a payment by requesting payment info from the server, choosing the recharge endpoint or
 * the bindAndPay endpoint based on rechargeParams.from. The returned link is then opened either in
 * an external app or inside ZhaoPayWebViewActivity. Before the request, the callback and returnUrl
 * are stored in ZhaoSchemeHelper so BaseZhaoShangPayActivity can report when the external app
 * returns. A successful response also stores the trade number there. Business and network errors
 * are tracked and reported as failures through CallBackUtil with channel 0. mChargeType is
 * instance state: it is set when a recharge succeeds and later read by payFromH5.
 */
package cn.belvivo.pay.zhaoshang;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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

import java.net.URLEncoder;
import java.util.Map;

/**
 * 招行支付宝支付工具类
 */
public class ZhaoShangPayUtil {
    public static final String TAG = "ZhaoShangPayUtil";
    /**
     * Reset to 0 on every call and set only from recharge results, so pay results always reach the
     * web view with 0.
     */
    private int mChargeType;

    /**
     * @param rechargeParams 预支付接口交易请求的业务入参
     * @param callBack       接口回调
     */
    public void pay(final Activity activity, final PayRequestBusinessParams rechargeParams,
                    PayRequestUrlParams PayRequestUrlParams, PayCallBack callBack) {
        ZhaoSchemeHelper.sCallback = callBack;
        // This value is later compared as an exact string against the return link by
        // BaseZhaoShangPayActivity.
        ZhaoSchemeHelper.returnUrl = rechargeParams.map.get("returnUrl");
        final PayCallBack back = callBack;
        final Map<String, String> params = rechargeParams.map;
        LogUtils.i(TAG, " 传入的参数 -> params = " + params);
        String payType = params.get("payType");
        // Only "7" selects the H5 flow. "6", any other value and a missing value (null) all count
        // as app payment.
        final boolean isAppPay = TextUtils.equals(payType, "6") ||
                !TextUtils.equals(payType, "7");
        ZhaoSchemeHelper.sChargeType = 0;
        mChargeType = 0;

        // When from is neither RECHARGE nor PAY, no request is sent and the callback is never
        // called.
        if (rechargeParams.from == PayConstants.From.RECHARGE) {
            new PayCommonModel(PayRequestUrlParams.baseUrl).recharge(PayRequestUrlParams.secondUrl, params).
                    subscribe(new ProgressSubscriber<RechargeResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(RechargeResultDto result) {
                            LogUtils.i(TAG, "充值回调结果 = " + result);
                            TrackUtil.trackAssemblePaySuccess(rechargeParams.map, rechargeParams.from);
                            EmbedmentUtil.click("F043011", "recharge-onCCSuccess-", ParseUtil.toString(result), "isAppPay="+isAppPay);
                            ZhaoSchemeHelper.sTradeNo = result.getCashierPayNo();
                            // Stored in both the shared slot and the field, so both the
                            // return-link report and the web view see the recharge type.
                            ZhaoSchemeHelper.sChargeType = result.getRechargeType();
                            mChargeType = result.getRechargeType();
                            // An intercepted result goes to dealRepeatRecharge and no payment page
                            // opens. Its channel is 7 for H5 and 6 for app, matching the channels
                            // used by the return handlers.
                            if (CallBackUtil.shouldInterceptPay(result)) {
                                int channel = !isAppPay ? 7 : 6;
                                CallBackUtil.dealRepeatRecharge(result, channel, back);
                                return;
                            }
                            if (isAppPay) {
                                payFromApp(activity, rechargeParams, result.getPayInfo());
                            } else {
                                payFromH5(activity, result.getPayInfo(), result.getCashierPayNo(), back);
                            }
                        }

                        @Override
                        protected boolean onBizError(BaseEntity errEntity) {
                            TrackUtil.trackAssemblePayFail(rechargeParams.map, PayConstants.From.RECHARGE, errEntity);
                            // Failure is reported before the base subscriber's own error handling
                            // runs, and the base subscriber's return value is passed back
                            // unchanged.
                            CallBackUtil.dealFailCallback(errEntity, back, 0);
                            EmbedmentUtil.click("F043011", "recharge-onBizError-", ParseUtil.toString(errEntity));
                            return super.onBizError(errEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int errCode, String errMsg) {
                            TrackUtil.trackAssemblePayFail(rechargeParams.map, PayConstants.From.RECHARGE, errMsg);
                            // Network errors are tracked twice, once as a general failure and once
                            // as a network failure.
                            TrackUtil.trackAssemblePayFailByNetwork(rechargeParams.map, PayConstants.From.RECHARGE, errMsg);
                            CallBackUtil.dealFailCallback(errCode, errMsg, back, 0);
                            EmbedmentUtil.click("F043011", "recharge-onHttpOrDataRevertError-", errCode + "=" + errMsg);
                            return super.onHttpOrDataRevertError(errCode, errMsg);
                        }
                    });
        } else if (rechargeParams.from == PayConstants.From.PAY) {
            new PayCommonModel(PayRequestUrlParams.baseUrl).bindAndPay(PayRequestUrlParams.secondUrl, params).
                    subscribe(new ProgressSubscriber<PayResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(PayResultDto result) {
                            LogUtils.i(TAG, "支付回调结果 = " + result);
                            TrackUtil.trackAssemblePaySuccess(rechargeParams.map, rechargeParams.from);
                            EmbedmentUtil.click("F043011", "pay-onCCSuccess-", ParseUtil.toString(result), "isAppPay="+isAppPay);
                            // The pay path does not set sChargeType, so it keeps the 0 written at
                            // the start of pay.
                            ZhaoSchemeHelper.sTradeNo = result.getCashierPayNo();
                            if (CallBackUtil.shouldInterceptPay(result)) {
                                // Uses the channel held in PayParamHelper rather than one computed
                                // from isAppPay.
                                CallBackUtil.dealRepeatPay(result, PayParamHelper.payChannel, back);
                                return;
                            }
                            if (isAppPay) {
                                payFromApp(activity, rechargeParams, result.getPayInfo());
                            } else {
                                payFromH5(activity, result.getPayInfo(), result.getCashierPayNo(), back);
                            }
                        }

                        @Override
                        protected boolean onBizError(BaseEntity errEntity) {
                            TrackUtil.trackAssemblePayFail(rechargeParams.map, PayConstants.From.PAY, errEntity);
                            EmbedmentUtil.click("F043011", "pay-onBizError()", ParseUtil.toString(errEntity));
                            CallBackUtil.dealFailCallback(errEntity, back, 0);
                            return super.onBizError(errEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int errCode, String errMsg) {
                            TrackUtil.trackAssemblePayFail(rechargeParams.map, PayConstants.From.PAY, errMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(rechargeParams.map, PayConstants.From.PAY, errMsg);
                            EmbedmentUtil.click("F043011", "pay-onHttpOrDataRevertError()-", errCode + "=" + errMsg);
                            CallBackUtil.dealFailCallback(errCode, errMsg, back, 0);
                            return super.onHttpOrDataRevertError(errCode, errMsg);
                        }
                    });
        }
    }

    /**
     * 以外部 VIEW 意图打开 payInfo 链接
     */
    private void payFromApp(Activity activity, PayRequestBusinessParams rechargeParams, String payInfo) {
        // Opens payInfo with a VIEW intent in a new task, so the user leaves for whichever app
        // handles the link and comes back through the return scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse(payInfo));
        intent.putExtra("", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "payFromApp() -> " + e.getMessage());
            CallBackUtil.dealFailCallback(-1, "未安装可完成支付的APP", ZhaoSchemeHelper.sCallback, 0);
        }
    }

    /**
     * 在 ZhaoPayWebViewActivity 中加载 H5 支付页面
     */
    private void payFromH5(Activity activity, String payInfo, String cashierPayNo, PayCallBack callBack) {
        LogUtils.i(TAG, "payFromH5() -> " + payInfo);
        // Passes mChargeType, which is the recharge type after a recharge response and 0 after a
        // pay response.
        ZhaoPayWebViewActivity.launch(activity, payInfo, mChargeType, cashierPayNo, callBack);
    }


    /**
     * Returns "" for null or empty input and also when encoding fails. Otherwise it rebuilds the
     * string from its default-charset bytes as UTF-8 and form-encodes it, so "a b" becomes "a+b".
     */
    @Deprecated
    private static String toURLEncoded(String unEncodedString) {
        if (unEncodedString == null || unEncodedString.equals("")) {
            LogUtils.i(TAG, "toURLEncoded error:" + unEncodedString);
            return "";
        }

        try {
            String tmp = new String(unEncodedString.getBytes(), "UTF-8");
            tmp = URLEncoder.encode(tmp, "UTF-8");
            return tmp;
        } catch (Exception e) {
            LogUtils.e(TAG, "toURLEncoded error:" + unEncodedString);

            e.printStackTrace();
        }

        return "";
    }
}
