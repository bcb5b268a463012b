/*
 * Starts UnionPay payments through the UPPayAssistEx SDK, either as a recharge or as a payment,
 * chosen by businessParams.from. The first pay overload posts businessParams.map to the server. On
 * a result of 100 or 99 it reports success or failure to the PayCallBack; otherwise it launches
 * the SDK with the channel trade number the server returned. The second overload skips the server
 * and launches the SDK with an order string the caller already holds. Channel 41 goes to
 * execQuickPassPay and channel 42 to execSEPay. The cashier trade number, recharge type and
 * failure details are written into PayParamHelper's static fields, and null replies, errors and
 * final results also send a local broadcast through sendBcToKillTransActy.
 */
package cn.belvivo.pay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;
import com.unionpay.UPPayAssistEx;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class UPPayUtil {
    private static final String TAG = "UPPayUtil";

    /**
     * Mode string handed to the SDK only when LogUtils.DEBUG is true; otherwise getMode returns
     * "00" regardless of this field.
     */
    private static String sMode = "00";

    /**
     * Launches the SDK's plain payment with orderInfo as the order data and the mode from getMode,
     * passing null for the two middle arguments. The int returned by startPay is only recorded in
     * a tracking event together with the order data; this method does not check it or act on it.
     */
    private void execQuickPassPay(Activity activity, String orderInfo) {
        EmbedmentUtil.click("F043021", "enter");
        int resultCode = UPPayAssistEx.startPay(
                activity,
                null,
                null,
                orderInfo,
                getMode()
        );
        EmbedmentUtil.click("F043021", "execQuickPassPay", "orderInfo=" + orderInfo, "resultCode=" + resultCode);
    }

    /**
     * Same flow as execQuickPassPay but through startSEPay, which also takes an SE type converted
     * by subPayType2seType; for example subPayType "26" gives "02". An unmatched subPayType yields
     * null, and that null is passed to the SDK as is. The returned code is tracked and logged, not
     * acted on.
     */
    private void execSEPay(Activity activity, String orderInfo, String subPayType) {
        EmbedmentUtil.click("F043022", "enter");
        int resultCode = UPPayAssistEx.startSEPay(
                activity,
                null,
                null,
                orderInfo,
                getMode(),
                subPayType2seType(subPayType));
        EmbedmentUtil.click("F043022", "execSEPay-" + subPayType, "orderInfo=" + orderInfo, "resultCode=" + resultCode);
        LogUtils.i(TAG, "execSEPay() ->  " + resultCode);
    }

    /**
     * Returns "00" whenever LogUtils.DEBUG is false, so sMode can only take effect while DEBUG is
     * set.
     */
    private static String getMode() {
        if (!LogUtils.DEBUG) {
            return "00";
        }
        return sMode;
    }

    /**
     * SE 类型转换为支付子类型
     *
     * @param seType SE 类型
     * @return 对应的支付子类型，无匹配时为 null
     */
    public static String seType2subPayType(String seType) {
        // Pairs are "04" to "24", "02" to "26", and "25" maps to itself; TextUtils.equals lets a
        // null seType fall through to null instead of throwing.
        if (TextUtils.equals(seType, "04")) {
            return "24";
        } else if (TextUtils.equals(seType, "02")) {
            return "26";
        } else if (TextUtils.equals(seType, "25")) {
            return "25";
        }

        return null;
    }

    /**
     * Short form that always sends the non-simple action (simply = false).
     */
    private void sendBcToKillTransActy(Activity activity) {
        sendBcToKillTransActy(activity, false);
    }

    /**
     * 支付子类型转换为 SE 类型
     *
     * @param subPayType 支付子类型
     * @return 对应的 SE 类型，无匹配时为 null
     */
    public static String subPayType2seType(String subPayType) {
        // Mirror of seType2subPayType, so converting one of the three known values one way and
        // back returns the original; null or any other input gives null.
        if (TextUtils.equals(subPayType, "24")) {
            return "04";
        } else if (TextUtils.equals(subPayType, "25")) {
            return "25";
        } else if (TextUtils.equals(subPayType, "26")) {
            return "02";
        }

        return null;
    }

    /**
     * Asks the server for the UnionPay order and acts on its reply, with the same pattern in both
     * branches. A ProgressSubscriber tied to activity receives the reply. Result 100 calls
     * onPaySuccess and 99 calls onPayFailure, each followed by the simple broadcast. Any other
     * result launches the SDK for channel 41 or 42 and does nothing for other channels. Errors
     * store failCode and failMsg in PayParamHelper and send the non-simple broadcast without
     * calling payCallBack. A from value other than RECHARGE or PAY makes no request.
     */
    public void pay(final Activity activity, final PayRequestBusinessParams businessParams, final PayRequestUrlParams urlParams,
                    final PayCallBack payCallBack, final int channel, final String subPayType) {
        PayConstants.From from = businessParams.from;
        if (from == PayConstants.From.RECHARGE) {
            new PayCommonModel(urlParams.baseUrl).upRecharge(urlParams.secondUrl, businessParams.map)
                    .subscribe(new ProgressSubscriber<UpQpRechargeResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(UpQpRechargeResultDto upQpRechargeResultBean) {
                            LogUtils.i(TAG, "充值 -> " + upQpRechargeResultBean);
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043018", "recharge, onCCSuccess", ParseUtil.toString(upQpRechargeResultBean));

                            // A recharge reply is usable only with a non-empty channel trade
                            // number, because that number becomes the order data for the SDK;
                            // otherwise the non-simple broadcast is sent and no callback fires.
                            if (upQpRechargeResultBean == null || upQpRechargeResultBean.getPayInfo() == null
                                    || TextUtils.isEmpty(upQpRechargeResultBean.getPayInfo().getChannelTradeNo())) {
                                sendBcToKillTransActy(activity);
                                return;
                            }
                            // Stored before the callbacks below so that param2CbMap carries the
                            // cashier number and recharge type.
                            PayParamHelper.tradeNo = upQpRechargeResultBean.getCashierPayNo();
                            String channelTradeNo = upQpRechargeResultBean.getPayInfo().getChannelTradeNo();
                            PayParamHelper.rechargeType = upQpRechargeResultBean.getRechargeType();
                            // Example: a recharge result of 100 reports success and 99 reports
                            // failure; any other value, such as 0, leads to the SDK launch
                            // instead.
                            if (upQpRechargeResultBean.getRechargeResult() == 100) {
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                                sendBcToKillTransActy(activity, true);
                            } else if (upQpRechargeResultBean.getRechargeResult() == 99) {
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                                sendBcToKillTransActy(activity, true);
                            } else {
                                if (channel == 41) {
                                    execQuickPassPay(activity, channelTradeNo);
                                } else if (channel == 42) {
                                    execSEPay(activity, channelTradeNo, subPayType);
                                }
                            }
                        }

                        // Business errors keep the server's code and message for the callback map,
                        // then leave the return value to ProgressSubscriber's own handling.
                        @Override
                        protected boolean onBizError(BaseEntity entity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, entity);
                            LogUtils.i(TAG, "充值 -- onBizError() -> " + entity.code);
                            EmbedmentUtil.click("F043018", "recharge, onBizError", ParseUtil.toString(entity));
                            PayParamHelper.failCode = entity.code;
                            PayParamHelper.failMsg = entity.message;
                            sendBcToKillTransActy(activity);
                            return super.onBizError(entity);
                        }

                        // HTTP or data errors are tracked twice, as a general pay failure and as a
                        // network failure, before the same failCode and failMsg bookkeeping.
                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String err) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, err);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, err);
                            LogUtils.i(TAG, "充值 -- onHttpOrDataRevertError() -> " + code + "\t ->" + err);
                            EmbedmentUtil.click("F043046", "recharge, onHttpOrDataRevertError", code + "\t" + err);
                            PayParamHelper.failCode = code;
                            PayParamHelper.failMsg = err;
                            sendBcToKillTransActy(activity);
                            return super.onHttpOrDataRevertError(code, err);
                        }
                    });
        } else if (from == PayConstants.From.PAY) {
            new PayCommonModel(urlParams.baseUrl)
                    .upBindAndPay(urlParams.secondUrl, businessParams.map)
                    .subscribe(new ProgressSubscriber<UpQpPayResultDto>(activity, true) {
                        @Override
                        protected void onCCSuccess(UpQpPayResultDto upQpPayResultBean) {
                            EmbedmentUtil.click("F043019", "pay-onCCSuccess", ParseUtil.toString(upQpPayResultBean));
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            // Only a missing reply or payInfo ends the flow here; an empty channel
                            // trade number still reaches the SDK launch below.
                            if (upQpPayResultBean == null || upQpPayResultBean.getPayInfo() == null) {
                                sendBcToKillTransActy(activity);
                                return;
                            }
                            LogUtils.i(TAG, "支付 -> " + upQpPayResultBean);
                            // Only the cashier number is stored here; a pay reply sets no recharge
                            // type.
                            PayParamHelper.tradeNo = upQpPayResultBean.getCashierPayNo();
                            String channelTradeNo = upQpPayResultBean.getPayInfo().getChannelTradeNo();
                            if (upQpPayResultBean.getPayResult() == 100) {
                                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                                sendBcToKillTransActy(activity, true);
                            } else if (upQpPayResultBean.getPayResult() == 99) {
                                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                                sendBcToKillTransActy(activity, true);
                            } else {
                                if (channel == 41) {
                                    execQuickPassPay(activity, channelTradeNo);
                                } else if (channel == 42) {
                                    execSEPay(activity, channelTradeNo, subPayType);
                                }
                            }
                        }

                        @Override
                        protected boolean onBizError(BaseEntity entity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, entity);
                            LogUtils.i(TAG, "支付 -- onBizError() -> " + entity.code);
                            EmbedmentUtil.click("F043019", "pay-onBizError", ParseUtil.toString(entity));
                            PayParamHelper.failCode = entity.code;
                            PayParamHelper.failMsg = entity.message;
                            sendBcToKillTransActy(activity);
                            return super.onBizError(entity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int code, String err) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, err);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, err);
                            LogUtils.i(TAG, "支付 -- onHttpOrDataRevertError() -> " + code + "\t ->" + err);
                            EmbedmentUtil.click("F043047", "pay-onBizError", code + "=" + err);
                            PayParamHelper.failCode = code;
                            PayParamHelper.failMsg = err;
                            sendBcToKillTransActy(activity);
                            return super.onHttpOrDataRevertError(code, err);
                        }
                    });
        }
    }

    /**
     * Sends an Intent with no extras through LocalBroadcastManager, so only receivers registered
     * with that manager in this process get it; simply selects which of the two action strings is
     * used. Final results of 100 or 99 use true, while null replies and errors use false.
     */
    private void sendBcToKillTransActy(Activity activity, boolean simply) {
        Intent intent = new Intent();

        LogUtils.i(TAG, "sendBcToKillTransActy() -> 发送广播");
        if (simply) {
            intent.setAction("caocao_bc_kill_simply_trans_activity");
        } else {
            intent.setAction("caocao_bc_kill_trans_activity");
        }

        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * For callers that already hold the order string: it makes no server call and sends no
     * broadcast, only the same channel dispatch as the first overload. Nothing happens if from is
     * neither RECHARGE nor PAY, or if channel is neither 41 nor 42.
     */
    public void pay(final Activity activity, final PayRequestBusinessParams businessParams, final PayRequestUrlParams urlParams,
                    final PayCallBack payCallBack, final int channel, final String subPayType, final String orderInfo) {
        PayConstants.From from = businessParams.from;
        if (from == PayConstants.From.RECHARGE) {
            LogUtils.i(TAG, "充值 -> " + orderInfo);
            if (channel == 41) {
                execQuickPassPay(activity, orderInfo);
            } else if (channel == 42) {
                execSEPay(activity, orderInfo, subPayType);
            }
        } else if (from == PayConstants.From.PAY) {
            LogUtils.i(TAG, "支付 -> " + orderInfo);
            if (channel == 41) {
                execQuickPassPay(activity, orderInfo);
            } else if (channel == 42) {
                execSEPay(activity, orderInfo, subPayType);
            }
        }
    }
}
