/*
 * Starts a CCB payment in two stages. pay first asks the backend, through PayCommonModel, for a
 * recharge or bind-and-pay order depending on businessParams.from. On success, execPay hands the
 * returned payInfo to the CCB SDK builder. The SDK reports back to ccbListener, which forwards the
 * outcome to the stored PayCallBack with PayParamHelper.param2CbMap() and then clears
 * PayParamHelper, whose static fields are shared by every payment. initListener must run before
 * execPay, because the builder takes whatever ccbListener holds at that moment.
 */
package cn.belvivo.pay.ccb;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;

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
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;

import java.util.Map;

public class CcbPayUtils {
    public static final String TAG = "CcbPayUtils";
    /**
     * Assigned on each pay call and read by the listener and backend handlers when a result
     * arrives, not captured when the request starts.
     */
    private PayCallBack mPayCallBack = null;
    private CcbPayResultListener ccbListener = null;

    /**
     * Reached from pay only after channel 20 was checked there. Any other value shows a toast and
     * returns without building the platform or calling a callback.
     */
    private void execPay(Activity activity, String payInfo, int channel) {
        EmbedmentUtil.click("F043050", "payinfo=" + payInfo);
        Platform.PayStyle payStyle;
        switch (channel) {
            case 20:
                payStyle = Platform.PayStyle.APP_OR_H5_PAY;
                break;
            default:
                ToastUtil.showMessage("暂不支持该类型建行支付类型");
                return;
        }
        EmbedmentUtil.click("F043050", "exec");
        CcbPayPlatform.Builder builder = new CcbPayPlatform.Builder();
        builder.setActivity(activity);
        builder.setListener(ccbListener);
        builder.setParams(payInfo);
        builder.setPayStyle(payStyle);
        builder.build().pay();
    }

    /**
     * Returns 20 whatever channel is passed, the only channel value that pay and execPay accept.
     */
    private int getPayType(PayConstants.PayChannel channel) {
        return 20;
    }


    /**
     * channel is captured so that both outcomes report the channel pay was called with.
     */
    private void initListener(final int channel) {
        ccbListener = new CcbPayResultListener() {
            @Override
            public void onFailed(String msg) {
                LogUtils.i(TAG, "支付失败 --" + msg);
                // failMsg is stored before the callback map is built, and clear() runs only after
                // the callback returns.
                PayParamHelper.failMsg = msg;
                EmbedmentUtil.click("F043010", "onFailed()",msg);
                mPayCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                PayParamHelper.clear();
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                LogUtils.i(TAG, "支付成功 --" + map);
                // Flattens every entry into one string for the tracking event, so {code=0} becomes
                // "\t key --code  value --0". mPayCallBack never sees this map, only
                // PayParamHelper.param2CbMap().
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.i(TAG, "key --" + entry.getKey() + "  value --" + entry.getValue());
                    sb.append("\t key --" + entry.getKey() + "  value --" + entry.getValue());
                }
                EmbedmentUtil.click("F043009", "onSuccess()",sb.toString());
                //支付成功后要做的事
                mPayCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                PayParamHelper.clear();
            }
        };
    }


    /**
     * Any channel other than 20 fails at once. A from value other than RECHARGE or PAY sends no
     * request and triggers no callback.
     */
    public void pay(final Activity activity, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, final PayCallBack payCallBack, final int channel) {
        // Checked before mPayCallBack and the listener are set, so a rejected call leaves them as
        // a previous payment left them.
        if (channel != 20) {
            payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
            return;
        }
        mPayCallBack = payCallBack;
        // Must precede the request, since the success handlers may call execPay, which reads
        // ccbListener.
        initListener(channel);

        PayConstants.From tag = businessParams.from;

        if (tag == PayConstants.From.RECHARGE) {
            PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
            // Backend failures are tracked and reported through CallBackUtil.dealFailCallback.
            // They are then handed to the base class, whose boolean result is returned unchanged.
            model.recharge(urlParams.secondUrl, businessParams.map).subscribe(new ProgressSubscriber<RechargeResultDto>(activity, true) {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                    CallBackUtil.dealFailCallback(baseEntity, mPayCallBack, channel);
                    EmbedmentUtil.click("F043007","recharge-onBizError-",ParseUtil.toString(baseEntity));
                    return super.onBizError(baseEntity);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int i, String s) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, s);
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, s);
                    CallBackUtil.dealFailCallback(i, s, mPayCallBack, channel);
                    EmbedmentUtil.click("F043007","recharge-onHttpOrDataRevertError-",i+"="+s);
                    return super.onHttpOrDataRevertError(i, s);
                }

                @Override
                protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
                    LogUtils.i(TAG, "充值 -> " + rechargeResultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    EmbedmentUtil.click("F043007","recharge-onCCSuccess-",ParseUtil.toString(rechargeResultDto));
                    if (LogUtils.DEBUG) {
                        IpCheck.testIpEqual(rechargeResultDto.getPayInfo());
                    }
                    // Both values stay in PayParamHelper's shared state until the listener calls
                    // clear().
                    PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();
                    PayParamHelper.rechargeType = rechargeResultDto.getRechargeType();
                    // When shouldInterceptPay is true the SDK is not launched, and
                    // dealRepeatRecharge reports using the payCallBack argument rather than the
                    // field.
                    if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
                        CallBackUtil.dealRepeatRecharge(rechargeResultDto, channel, payCallBack);
                    } else {
                        execPay(activity, rechargeResultDto.getPayInfo(), channel);
                    }
                }
            });
        } else if (tag == PayConstants.From.PAY) {
            PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
            // Same flow as the recharge branch, but against bindAndPay with a PayResultDto, and
            // only the trade number is recorded.
            model.bindAndPay(urlParams.secondUrl, businessParams.map).subscribe(new ProgressSubscriber<PayResultDto>(activity, true) {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                    EmbedmentUtil.click("F043008","pay-onBizError()",ParseUtil.toString(baseEntity));
                    CallBackUtil.dealFailCallback(baseEntity, mPayCallBack, channel);
                    return super.onBizError(baseEntity);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int i, String s) {
                    TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, s);
                    TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, s);
                    EmbedmentUtil.click("F043008","pay-onHttpOrDataRevertError()-",i+"="+s);
                    CallBackUtil.dealFailCallback(i, s, mPayCallBack, channel);
                    return super.onHttpOrDataRevertError(i, s);
                }

                @Override
                protected void onCCSuccess(PayResultDto payResultDto) {
                    if (LogUtils.DEBUG) {
                        IpCheck.testIpEqual(payResultDto.getPayInfo());
                    }
                    LogUtils.i(TAG, "支付 -> " + payResultDto);
                    TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                    EmbedmentUtil.click("F043008","pay-onCCSuccess()",ParseUtil.toString(payResultDto));
                    PayParamHelper.tradeNo = payResultDto.getCashierPayNo();
                    //有同订单号码的在处理中，则直接走轮训结果
                    if (CallBackUtil.shouldInterceptPay(payResultDto)) {
                        CallBackUtil.dealRepeatPay(payResultDto, channel, payCallBack);
                    } else {
                        execPay(activity, payResultDto.getPayInfo(), channel);
                    }
                }
            });
        }
    }
}
