/*
 * Turns a final payment state into calls on the caller's callbacks, then wipes the shared
 * PayParamHelper state. Each reporting method builds the result map from PayParamHelper before
 * calling clear(), so callbacks see the current trade number and failure details, and later calls
 * find the fields reset. Results 100 and 99 are treated as final: they are reported as success and
 * failure and are what the shouldInterceptPay checks look for.
 */
package cn.belvivo.pay.utils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;

public class CallBackUtil {

    /**
     * State codes for dealCallBack; any other int triggers no callback but still clears
     * PayParamHelper.
     */
    public static final int sSUCC = 10;
    public static final int sFAIL = 11;
    public static final int sCANCEL = 12;
    public static final int sUNKNOWN = 13;

    /**
     * Maps payType to a channel ("aliPay" to 1, "weChat" to 2, anything else 0) and informs both
     * callbacks, either of which may be null. payType must not be null, since a switch on a null
     * String throws NullPointerException.
     */
    public static void dealCallBack(PayResultCallBack payResultCallBack, PayCallBack payCallBack,
                                    String payType, int state) {
        EmbedmentUtil.click("F043032", "payType=" + payType, "stateFlag=" + state);
        int channel = 0;
        switch (payType) {
            case "aliPay":
                channel = 1;
                break;
            case "weChat":
                channel = 2;
                break;
        }
        if (payResultCallBack != null) {
            switch (state) {
                case sSUCC:
                    payResultCallBack.onSucceed(payType);
                    break;

                case sFAIL:
                    payResultCallBack.onFail();
                    break;

                case sCANCEL:
                    payResultCallBack.onCancel(payType);
                    break;

                case sUNKNOWN:
                    payResultCallBack.onNeedCheckOrderPayStatus();
                    break;

                default:
                    break;
            }
        }

        if (payCallBack != null) {
            switch (state) {
                case sSUCC:
                    payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                    break;

                case sFAIL:
                    payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                    break;

                case sCANCEL:
                    payCallBack.onPayCancle(PayParamHelper.param2CbMap(), channel);
                    break;

                case sUNKNOWN:
                    payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), channel);
                    break;

                default:
                    break;
            }
        }

        // Runs even when both callbacks are null, so this call always resets the shared state,
        // including PayParamHelper.payCallBack.
        PayParamHelper.clear();
    }

    /**
     * failCode and failMsg are written before param2CbMap so the failure map carries them. A
     * channel of 0 falls back to PayParamHelper.payChannel; for example, channel 0 with payChannel
     * 41 reports 41. payCallBack must not be null.
     */
    public static void dealFailCallback(int code, String error, PayCallBack payCallBack, int channel) {
        PayParamHelper.failCode = code;
        PayParamHelper.failMsg = error;

        EmbedmentUtil.click("F043033", "failCode=" + code, "failMsg=" + error);

        if (channel == 0) {
            channel = PayParamHelper.payChannel;
        }

        payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
        PayParamHelper.clear();
    }

    public static void dealFailCallback(BaseEntity baseEntity, PayCallBack payCallBack, int channel) {
        dealFailCallback(baseEntity.code, baseEntity.message, payCallBack, channel);
    }

    /**
     * 100 gives onPaySuccess and 99 gives onPayFailure; any other value gives no callback, but the
     * state is cleared either way.
     */
    public static void dealRepeatPay(PayResultDto payResult, int channel, PayCallBack payCallBack) {
        if (payResult.getPayResult() == 100) {
            payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
        } else if (payResult.getPayResult() == 99) {
            payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
        }

        PayParamHelper.clear();
    }

    public static void dealRepeatRecharge(RechargeResultDto rechargeResult, int channel, PayCallBack payCallBack) {
        if (rechargeResult.getRechargeResult() == 100) {
            payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
        } else if (rechargeResult.getRechargeResult() == 99) {
            payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
        }

        PayParamHelper.clear();
    }

    /**
     * 是否需要拦截重复调用支付
     */
    public static boolean shouldInterceptPay(PayResultDto payResultDto) {
        // True only for the final results 100 and 99, the values dealRepeatPay reports on.
        int payResult = payResultDto.getPayResult();
        return payResult == 100 || payResult == 99;
    }

    /**
     * 是否需要拦截重复调用充值
     */
    public static boolean shouldInterceptPay(RechargeResultDto rechargeResultDto) {
        // Recharge counterpart, with the same 100 and 99 rule applied to getRechargeResult.
        int rechargeResult = rechargeResultDto.getRechargeResult();
        return rechargeResult == 100 || rechargeResult == 99;
    }
}
