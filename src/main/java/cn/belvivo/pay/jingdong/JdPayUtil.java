/*
 * Sends either a recharge or a pay request, chosen by businessParams.from, and turns the server
 * reply into an immediate callback or a JD SDK launch. Before the request, the channel is written
 * into the request map as payType. On success, a result code of 100 or 99 goes straight to the
 * callback, followed by the simple kill broadcast. Any other code is deserialized into a bean, and
 * its payInfo is passed to JDPayAuthor.author, leaving JdActivity open to receive the SDK result.
 * Parse exceptions, business errors and HTTP errors send the full kill broadcast, whose receiver
 * reports failure.
 */
package cn.belvivo.pay.jingdong;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.JdPayPayResultBean;
import cn.belvivo.pay.bean.JdPayRechargeResultBean;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;
import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;

/**
 * Holds no state; each pay call builds its own request and subscriber.
 */
public class JdPayUtil {
  private static final String TAG = "JdPayUtil";

  /**
   * This mutates businessParams.map. A from value that is neither RECHARGE nor PAY sends no
   * request and no broadcast, so the calling activity stays open.
   */
  public void pay(final Activity activity, final PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, final PayCallBack payCallBack, final int channel) {

    // The channel is stored as a string; for example, channel 3 becomes "3".
    businessParams.map.put("payType", channel + "");
    final PayConstants.From from = businessParams.from;
    if (from == PayConstants.From.RECHARGE) {

      new PayCommonModel(urlParams.baseUrl)
          .commonRecharge(urlParams.secondUrl, businessParams.map)
          .subscribe(new ProgressSubscriber<String>(activity, true) {

            @Override
            protected void onCCSuccess(String result) {
              LogUtils.i(TAG, "充值 onCCSuccess -> " + result);
              TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
              EmbedmentUtil.click("F043036", "recharge-onCCSuccess", result);
              try {
                JSONObject object = JSON.parseObject(result);
                // fastjson's getIntValue yields 0 for a missing key, so a reply without
                // rechargeResult takes the SDK branch.
                int rechargeResult = object.getIntValue("rechargeResult");

                PayParamHelper.tradeNo = object.getString("cashierPayNo");
                // rechargeType is first taken from payResult here, then overwritten from the
                // bean's rechargeType in the SDK branch.
                PayParamHelper.rechargeType = object.getIntValue("payResult");

                // rechargeResult=100表示充值成功，=99表示充值失败，其余调第三方支付
                if (rechargeResult == 100) {
                  // 充值成功
                  payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                  // The simple kill makes JdActivity finish without a second callback.
                  sendBcToKillTransActy(activity, true);
                } else if (rechargeResult == 99) {
                  payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                  sendBcToKillTransActy(activity, true);
                } else {
                  // The reply is reparsed with Gson to get a typed payInfo. If payInfo is null,
                  // the getters below throw, and the catch sends the full kill broadcast.
                  JdPayRechargeResultBean rechargeResultBean = new Gson().fromJson(result, JdPayRechargeResultBean.class);

                  PayParamHelper.tradeNo = rechargeResultBean.getCashierPayNo();
                  PayParamHelper.rechargeType = rechargeResultBean.getRechargeType();

                  JdPayRechargeResultBean.PayInfoBean payInfo = rechargeResultBean.getPayInfo();

                  // author starts the JD SDK from the activity, and its result is handled in
                  // JdActivity.onActivityResult.
                  JDPayAuthor payAuthor = new JDPayAuthor();
                  //调用支付
                  payAuthor.author(activity, payInfo.getOrderId(), payInfo.getMerchant(),
                      payInfo.getAppId(), payInfo.getSign(), "");

                }
              } catch (Exception e) {
                // The full kill makes JdActivity call onPayFailure through
                // PayParamHelper.payCallBack. No failCode or failMsg is set on this path.
                sendBcToKillTransActy(activity);
                EmbedmentUtil.click("F043036", "recharge-onCCSuccess-exception", e.toString());
                LogUtils.e(TAG, "execJdPay 出现异常 -> " + e.toString());
                e.printStackTrace();
              }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
              TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
              // 业务问题
              LogUtils.i(TAG, "充值 -- onBizError() -> " + baseEntity.code);
              EmbedmentUtil.click("F043036", "recharge, onBizError", ParseUtil.toString(baseEntity));
              // The code and message are stored before broadcasting, so they are in place when the
              // receiver reports failure.
              PayParamHelper.failCode = baseEntity.code;
              PayParamHelper.failMsg = baseEntity.message;
              sendBcToKillTransActy(activity);
              // Returning the superclass result keeps ProgressSubscriber's default error handling.
              return super.onBizError(baseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int failCode, String failMsg) {
              TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, failMsg);
              // Network failures are tracked twice: once as a general assembly failure and once as
              // network-specific.
              TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, failMsg);
              // 网络问题
              LogUtils.i(TAG, "充值 -- onHttpOrDataRevertError() -> " + failCode + "\t ->" + failMsg);
              EmbedmentUtil.click("F043036", "recharge, onHttpOrDataRevertError", failCode + "=" + failMsg);
              PayParamHelper.failCode = failCode;
              PayParamHelper.failMsg = failMsg;
              sendBcToKillTransActy(activity);
              return super.onHttpOrDataRevertError(failCode, failMsg);
            }
          });

    } else if (from == PayConstants.From.PAY) {

      // The pay branch mirrors the recharge branch but calls commonBindAndPay and keys the outcome
      // on payResult instead of rechargeResult.
      new PayCommonModel(urlParams.baseUrl)
          .commonBindAndPay(urlParams.secondUrl, businessParams.map)
          .subscribe(new ProgressSubscriber<String>(activity, true) {

            @Override
            protected void onCCSuccess(String result) {
              LogUtils.i(TAG, "支付" + "-onCCSuccess - " + result);
              TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
              EmbedmentUtil.click("F043037", "pay-onCCSuccess", result);

              try {
                JSONObject object = JSON.parseObject(result);
                int payResult = object.getIntValue("payResult");

                PayParamHelper.tradeNo = object.getString("cashierPayNo");
                // As with recharge, rechargeType holds payResult and is set again from the bean in
                // the SDK branch.
                PayParamHelper.rechargeType = object.getIntValue("payResult");

                // For example, {"payResult":99} gives onPayFailure then the simple kill, while
                // {"payResult":1} launches the SDK.
                if (payResult == 100) {
                  // 支付成功
                  payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                  sendBcToKillTransActy(activity, true);
                } else if (payResult == 99) {
                  payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                  sendBcToKillTransActy(activity, true);
                } else {
                  JdPayPayResultBean payResultBean = new Gson().fromJson(result, JdPayPayResultBean.class);

                  PayParamHelper.tradeNo = payResultBean.getCashierPayNo();
                  PayParamHelper.rechargeType = payResultBean.getPayResult();

                  JdPayPayResultBean.PayInfoBean payInfo = payResultBean.getPayInfo();

                  JDPayAuthor payAuthor = new JDPayAuthor();
                  //调用支付
                  payAuthor.author(activity, payInfo.getOrderId(), payInfo.getMerchant(),
                      payInfo.getAppId(), payInfo.getSign(), "");

                }
              } catch (Exception e) {
                // Failure here is reported by JdActivity's receiver, not by this subscriber.
                sendBcToKillTransActy(activity);
                EmbedmentUtil.click("F043037", "pay-onCCSuccess-exception", e.toString());
                LogUtils.e(TAG, "execJdPay 出现异常 -> " + e.toString());
                e.printStackTrace();
              }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
              TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
              // 业务问题
              LogUtils.i(TAG, "支付 -- onBizError() -> " + baseEntity.code);
              EmbedmentUtil.click("F043037", "pay-onBizError", ParseUtil.toString(baseEntity));
              PayParamHelper.failCode = baseEntity.code;
              PayParamHelper.failMsg = baseEntity.message;
              sendBcToKillTransActy(activity);
              return super.onBizError(baseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int failCode, String failMsg) {
              TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, failMsg);
              TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, failMsg);
              // 网络问题
              LogUtils.i(TAG, "支付 -- onHttpOrDataRevertError() -> " + failCode + "\t ->" + failMsg);
              EmbedmentUtil.click("F043037", "pay-onBizError", failCode + "=" + failMsg);
              PayParamHelper.failCode = failCode;
              PayParamHelper.failMsg = failMsg;
              sendBcToKillTransActy(activity);
              // As with recharge, failCode and failMsg are set before the full kill broadcast.
              return super.onHttpOrDataRevertError(failCode, failMsg);
            }
          });
    }
  }



  /**
   * The error paths use this overload, so the receiver also reports onPayFailure.
   */
  private void sendBcToKillTransActy(Activity activity) {
    sendBcToKillTransActy(activity, false);
  }

  /**
   * With simple true, JdActivity only finishes. With false, it calls onPayFailure on
   * PayParamHelper.payCallBack first.
   */
  private void sendBcToKillTransActy(Activity activity, boolean simple) {
    Intent intent = new Intent();
    LogUtils.i(TAG, "sendBcToKillTransActy() -> 发送广播");
    if (simple) {
      intent.setAction("caocao_bc_kill_simply_trans_activity");
    } else {
      intent.setAction("caocao_bc_kill_trans_activity");
    }
    // LocalBroadcastManager delivers only to receivers registered in this process, such as the one
    // JdActivity registers in onCreate.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
  }
}
