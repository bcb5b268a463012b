/*
 * Starts a recharge or an agreement-backed payment, parses the loosely typed JSON reply, and
 * either reports a final result at once or hands the returned payInfo to PayUtils to launch
 * payment. pay picks the endpoint from businessParams.from. Each ProgressSubscriber reports its
 * errors through TrackUtil, EmbedmentUtil and CallBackUtil before deferring to its superclass.
 * Success paths write into the static PayParamHelper fields, which outlive any single call, and
 * clear them only when the state code settles the result. For payType 1, a reply flagged
 * payWithAgree instead opens its link through callAliPayToBind, which first checks that some app
 * handles the alipays scheme.
 */
package cn.belvivo.pay.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.PayUtils;
import cn.belvivo.pay.R;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayException;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

public class CommonHttpUtil {

    private static final String TAG = "CommonHttpUtil";

    /**
     * 带协议的充值或支付(只允许支付宝和微信)
     *
     * @param activity        当前页面
     * @param businessParams  部分业务参数
     * @param requestUrlParam 请求地址参数
     * @param payCallBack     回调结果
     * @param payType         支付类型（支付宝\微信）
     */
    public static void pay(final Activity activity,
                           final PayRequestBusinessParams businessParams,
                           PayRequestUrlParams requestUrlParam,
                           final PayCallBack payCallBack,
                           final int payType) throws Exception {

        // 只允许支付宝(1)和微信(2)
        if (!(payType == 1 || payType == 2)) {

            throw new PayException("公共调用方法中出现了不允许的调用类型(只允许支付宝/微信)");
        }

        // 可以获取到业务参数中的 from 属性 来决定是充值还是支付
        PayConstants.From from = businessParams.from;

        // A from value that is neither RECHARGE nor PAY, including null, matches no branch: no
        // request is made and payCallBack is never called.
        if (from == PayConstants.From.RECHARGE) { // 充值
            // A new PayCommonModel is built on every call, so its lazily created service is not
            // reused across payments; businessParams.map is filtered through
            // PayCommonModel.fields, which drops null values.
            new PayCommonModel(requestUrlParam.baseUrl).commonRecharge(requestUrlParam.secondUrl, businessParams.map)
                    .subscribe(new ProgressSubscriber<String>(activity, true) {

                        // Business-level failure: it is tracked, then the entity goes to
                        // CallBackUtil so payCallBack learns of the failure, and
                        // ProgressSubscriber's default handling supplies the return value.
                        @Override
                        protected boolean onBizError(BaseEntity data) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, data);
                            EmbedmentUtil.click("F043023", "recharge-onBizError", ParseUtil.toString(data));
                            CallBackUtil.dealFailCallback(data, payCallBack, payType);
                            return super.onBizError(data);
                        }

                        // Transport or parse failure; unlike onBizError, it is also tracked as a
                        // network failure, and the callback gets the raw code and message.
                        @Override
                        protected boolean onHttpOrDataRevertError(int errCode, String errMsg) {

                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, errMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, errMsg);
                            EmbedmentUtil.click("F043023", "recharge-onHttpOrDataRevertError", errCode + "=" + errMsg);
                            CallBackUtil.dealFailCallback(errCode, errMsg, payCallBack, payType);
                            return super.onHttpOrDataRevertError(errCode, errMsg);
                        }

                        @Override
                        protected void onCCSuccess(String t) {
                            LogUtils.i(TAG, "充值 -> " + t);

                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043023", "recharge-onCCSuccess", "data=" + t);

                            // The body is parsed by hand because commonRecharge returns a String;
                            // paySerialNo is preferred, and cashierPayNo is the fallback when
                            // paySerialNo is null or empty.
                            JSONObject body = JSON.parseObject(t);
                            String tradeNo = body.getString("paySerialNo");
                            if (TextUtils.isEmpty(tradeNo)) {
                                tradeNo = body.getString("cashierPayNo");
                            }
                            String payMessage = body.getString("payInfo");
                            // These static fields persist between calls and are cleared only when
                            // the recharge ends with 100 or 99, so after the PayUtils launch they
                            // stay set.
                            PayParamHelper.isEnable = true;
                            try {
                                // A missing or non-numeric rechargeType makes parseInt throw; the
                                // exception is only printed, so the previous rechargeType stays in
                                // place.
                                PayParamHelper.rechargeType = Integer.parseInt(body.getString("rechargeType"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PayParamHelper.tradeNo = tradeNo;
                            PayParamHelper.payCallBack = payCallBack;

                            // getIntValue yields 0 when rechargeResult is absent, and 0 falls to
                            // the else branch, which launches payment through PayUtils.
                            int payState = body.getIntValue("rechargeResult");
                            // 100 reports success and 99 reports failure without launching
                            // payment; param2CbMap must be built before clear() resets the helper,
                            // or the callback would get emptied values.
                            if (payState == 100) {
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), payType);
                                PayParamHelper.clear();
                            } else if (payState == 99) {
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), payType);
                                PayParamHelper.clear();
                            } else {
                                EmbedmentUtil.click("F043023", "pay");
                                // Any other state, for example 0, passes payInfo, payType and
                                // payCallBack to PayUtils.
                                PayUtils.newInstance().pay(activity, payType, payMessage, payCallBack);
                            }
                        }
                    });

        } else if (from == PayConstants.From.PAY) { // 支付
            new PayCommonModel(requestUrlParam.baseUrl).commonBindAndPay(requestUrlParam.secondUrl, businessParams.map)
                    .subscribe(new ProgressSubscriber<String>(activity, true) {

                        // Pay-path success: only tradeNo is written to PayParamHelper, so
                        // isEnable, rechargeType and payCallBack keep whatever values earlier
                        // calls left.
                        @Override
                        protected void onCCSuccess(String t) {
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043024", "pay-onCCSuccess", "data=" + t);
                            LogUtils.i(TAG, "支付流程，onCCSuccess()->  data=" + t);
                            String tradeNo = null;
                            String payMessage = null;
                            int payState;

                            JSONObject body = JSON.parseObject(t);
                            // Unlike recharge, there is no paySerialNo fallback; cashierPayNo
                            // alone becomes the trade number, and the state code is read from
                            // payResult, where 0 is returned when it is absent.
                            tradeNo = body.getString("cashierPayNo");
                            payMessage = body.getString("payInfo");
                            payState = body.getIntValue("payResult");

                            LogUtils.i(TAG, "支付流程，" +
                                    " onCCSuccess()->" + " tradeNo=" + tradeNo + "\t" +
                                    " payMessage=" + payMessage);

                            PayParamHelper.tradeNo = tradeNo;

                            // Only payType 1 checks extraInfo.payWithAgree. When it is true,
                            // payInfo is opened as an agreement link and the early return skips
                            // the state handling, so no callback fires here and PayParamHelper is
                            // not cleared.
                            if (payType == 1) {

                                try {
                                    JSONObject object = JSON.parseObject(body.getString("extraInfo"));
                                    boolean payWithAgree = object.getBoolean("payWithAgree");
                                    if (payWithAgree) {
                                        callAliPayToBind(activity, payMessage);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same settlement as recharge: 100 and 99 report and clear, and any
                            // other value launches payment through PayUtils.
                            if (payState == 100) {
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), payType);
                                PayParamHelper.clear();
                            } else if (payState == 99) {
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), payType);
                                PayParamHelper.clear();
                            } else {
                                EmbedmentUtil.click("F043024", "pay");
                                PayUtils.newInstance().pay(activity, payType, payMessage, payCallBack);
                            }
                        }

                        // Same failure reporting as the recharge branch, tagged PAY and with the
                        // pay event code.
                        @Override
                        protected boolean onBizError(BaseEntity data) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, data);
                            EmbedmentUtil.click("F043024", "pay-onBizError", ParseUtil.toString(data));
                            CallBackUtil.dealFailCallback(data, payCallBack, payType);
                            return super.onBizError(data);
                        }

                        // Network or parse failure on the pay endpoint, tracked twice as in
                        // recharge before the raw code and message reach the callback.
                        @Override
                        protected boolean onHttpOrDataRevertError(int errCode, String errMsg) {

                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, errMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, errMsg);
                            EmbedmentUtil.click("F043024", "pay-onHttpOrDataRevertError", errCode + "=" + errMsg);
                            CallBackUtil.dealFailCallback(errCode, errMsg, payCallBack, payType);
                            return super.onHttpOrDataRevertError(errCode, errMsg);
                        }
                    });
        }

    }

    /**
     * Opens agreeInfo as a VIEW intent only when an app resolves the alipays scheme. A null
     * agreeInfo opens nothing and reports nothing; when no app is found, a toast is shown instead.
     * This method never calls a PayCallBack.
     */
    public static void callAliPayToBind(Activity activity, String agreeInfo) {
        boolean isInstall = checkAliPayInstalled(activity);
        EmbedmentUtil.click("F043025", "isInstall=" + isInstall, "agreeInfo=" + agreeInfo);
        if (checkAliPayInstalled(activity)) {
            if (agreeInfo != null) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(agreeInfo)));
            }
        } else {
            EmbedmentUtil.click("F043040");
            ToastUtil.showMessage(activity.getString(R.string.sdk_pay_you_not_install_alipay));
        }
    }

    /**
     * resolveActivity returns null when no installed activity handles a VIEW intent for this
     * alipays URI, so false means the agreement link could not be opened.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
