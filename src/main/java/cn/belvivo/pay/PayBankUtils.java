/*
 * Dispatches a payment to a channel-specific handler chosen by an integer channel code, and asks
 * UnionPay for the device's secure-element pay type. Each pay overload funnels into
 * pay(UXPayParam, PayCallBack), which clears the static PayParamHelper fields and then fills them
 * with the channel, parameters and callback before it branches. An unknown channel code throws
 * PayException. getSEPayInfo is static: it returns a status at once and delivers its result later
 * through a callback.
 */
package cn.belvivo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belvivo.pay.bcm.JiaoTongPayUtil;
import cn.belvivo.pay.ccb.CcbPayUtils;
import cn.belvivo.pay.ecny.EcnyPayEnter;
import cn.belvivo.pay.http.CommonHttpUtil;
import cn.belvivo.pay.icbc.GongShangPayUtil;
import cn.belvivo.pay.jingdong.JdActivity;
import cn.belvivo.pay.other.OtherPayUtil;
import cn.belvivo.pay.uppay.UPMediumTransActivity;
import cn.belvivo.pay.uppay.UPPayUtil;
import cn.belvivo.pay.uppay.UPQuerySEInfoCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PackageUtils;
import cn.belvivo.pay.utils.PayException;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.zhaoshang.ZhaoShangPayUtil;

import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.unionpay.UPSEInfoResp;

public class PayBankUtils {

  private static final String TAG = "PayUtilsBank";

  /**
   * Returns 0 when UnionPay accepts the query and 1 otherwise. The SE type itself arrives later
   * through callBack.onResule, which receives (null, null, -1) when the query fails.
   */
  public static int getSEPayInfo(Context ctx, final UPQuerySEInfoCallBack callBack) {
    EmbedmentUtil.click("F043043");
    int resultCode = UPPayAssistEx.getSEPayInfo(ctx, new UPQuerySEPayInfoCallback() {
      @Override
      public void onError(String s, String s1, String s2, String s3) {
        EmbedmentUtil.click("F043042", "onError() -> s=" + s + "  " + s1 + "  " + s2 + "  " + s3);
        LogUtils.w(TAG, "getSEPayInfo() -> onError() -> s=" + s + "  " + s1 + "  " + s2 + "  " + s3);
        callBack.onResule(null, null, -1);
      }

      @Override
      public void onResult(String s, String s1, int i, Bundle bundle) {
        LogUtils.i(TAG, "getSEPayInfo() -> onResult() -> s=" + s + "  " + s1 + "  " + i);
        // The SE type in s1 is turned into a sub pay type; s and the count i are passed on
        // unchanged.
        String subPayType = UPPayUtil.seType2subPayType(s1);
        EmbedmentUtil.click("F043006", "onResult() -> s=" + s + "  " + s1 + "  " + i + "  " + subPayType);
        // Sub type "26" with fewer than one card is treated as a failure: the callback gets (null,
        // null, -1) instead of the real values.
        if (TextUtils.equals(subPayType, "26")) {
          if (i < 1) {
            LogUtils.i(TAG, "特殊逻辑, 三星pay, 但是卡数量为0");
            callBack.onResule(null, null, -1);
            return;
          }
        }
        callBack.onResule(subPayType, s, i);
      }
    });

    EmbedmentUtil.click("F043044", "resultCode=" + resultCode);
    if (resultCode == UPSEInfoResp.SUCCESS) {
      LogUtils.i(TAG, "getSEPayInfo() ->  成功获取 SE标志 ");
      return 0;
    } else {
      LogUtils.i(TAG, "getSEPayInfo() ->  传入参数异常， 获取失败");
      return 1;
    }
  }

  /**
   * Only sets the enable flag and opens JdActivity. Its channel, params and callback arguments are
   * not read here, because pay has already stored them in PayParamHelper.
   */
  private void startJdActivity(Activity activity, int payChannel,
                               PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                               PayCallBack payCallBack) {
    PayParamHelper.isEnable = true;
    activity.startActivity(new Intent(activity, JdActivity.class));
  }

  /**
   * Stores subPayType (null for channel 41) and the trade number in PayParamHelper, then starts
   * UPMediumTransActivity.
   */
  private void startUpActivity(Activity activity, int payChannel,
                               PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                               PayCallBack payCallBack, String subPayType, String sChannelTradeNo) {
    PayParamHelper.isEnable = true;
    PayParamHelper.subPayType = subPayType;

    PayParamHelper.sChannelTradeNo = sChannelTradeNo;

    activity.startActivity(new Intent(activity, UPMediumTransActivity.class));
  }

  /**
   * 是否安装了招行APP
   */
  @Deprecated
  public boolean isZhaoShangAppInstall(Context ctx) {
    return PackageUtils.isZhaoShangAppInstall();
  }

  /**
   * 支付
   */
  public void pay(final Activity activity, int payChannel,
                  PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                  PayCallBack payCallBack) throws Exception {
    // Passes a null channel trade number to the longer overload.
    pay(activity, payChannel, businessParams, urlParams, null, payCallBack);
  }

  public void pay(final Activity activity, int payChannel,
                  PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams,
                  String sChannelTradeNo, PayCallBack payCallBack) throws Exception {
    // Wraps the arguments in a UXPayParam so that every overload shares one dispatch path.
    UXPayParam uxPayParam = new UXPayParam.Builder()
        .setActivity(activity)
        .setPayChannel(payChannel)
        .setUrlParams(urlParams)
        .setBusinessParams(businessParams)
        .setChannelTradeNo(sChannelTradeNo)
        .build();

    pay(uxPayParam, payCallBack);
  }

  public void pay(final UXPayParam uxPayParam, PayCallBack payCallBack) throws Exception {
    // Clearing must come before the assignments below so that values from an earlier payment
    // cannot carry over into this one.
    PayParamHelper.clear();

    final Activity activity = uxPayParam.getActivity();
    final int payChannel = uxPayParam.getPayChannel();
    final PayRequestUrlParams urlParams = uxPayParam.getUrlParams();
    final PayRequestBusinessParams businessParams = uxPayParam.getBusinessParams();
    final String sChannelTradeNo = uxPayParam.getChannelTradeNo();

    PayParamHelper.payChannel = payChannel;
    PayParamHelper.businessParams = businessParams;
    PayParamHelper.urlParams = urlParams;
    PayParamHelper.payCallBack = payCallBack;




    // The trade number may be null when the short overload was used.
    EmbedmentUtil.enterClick(sChannelTradeNo);



    // Channels 6, 7 and 42 read or write businessParams.map, so businessParams must be non-null
    // for them.
    if (payChannel == 20) {
      new CcbPayUtils().pay(activity, businessParams, urlParams, payCallBack, payChannel);
    } else if (payChannel == 6) {
      //安装了招行 app(已废弃），使用招行app支付，否则使用网页支付
      boolean zhaoShangAppInstall = PackageUtils.isZhaoShangAppInstall();
      // Writes into the caller's map: "6" when the app check passes and "7" otherwise, and both
      // cases go through ZhaoShangPayUtil.
      businessParams.map.put("payType", zhaoShangAppInstall ? "6" : "7");
      new ZhaoShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);

    } else if (payChannel == 7) {
      // Channel 7 always sends payType "7".
      int payType = 7;
      businessParams.map.put("payType", payType + "");
      new ZhaoShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);

    } else if (payChannel == 41) {

      startUpActivity(activity, payChannel, businessParams, urlParams, payCallBack, null, sChannelTradeNo);

    } else if (payChannel == 42) {
      // An empty subPayType falls back to subChannelType. For example, with subPayType absent and
      // subChannelType "24", the payment launches with "24". Any value other than 24, 25 or 26 is
      // only logged, and no callback is invoked here.
      String subPayType = businessParams.map.get(InnerConstants.SUB_PAY_TYPE);
      String subChannelType = businessParams.map.get("subChannelType");
      if (TextUtils.isEmpty(subPayType)) {
        subPayType = subChannelType;
      }
      if (TextUtils.equals(subPayType, "26")
          || TextUtils.equals(subPayType, "24")
          || TextUtils.equals(subPayType, "25")) {


        startUpActivity(activity, payChannel, businessParams, urlParams, payCallBack, subPayType, sChannelTradeNo);
      } else {
        LogUtils.e(TAG, "配置的设备支付 的子渠道类型不支持");
      }

    } else if (payChannel == 2 ||
        payChannel == 1) {
      //第三方支付接口(微信，支付宝， 其它)
      CommonHttpUtil.pay(activity, businessParams, urlParams, payCallBack, payChannel);

    } else if (payChannel == 10002
        || payChannel == 10003) {
      new OtherPayUtil().pay(activity, payChannel, businessParams, urlParams, payCallBack);
    } else if (payChannel == 21) {
      startJdActivity(activity, payChannel, businessParams, urlParams, payCallBack);
    } else if (payChannel == 24) {
      new GongShangPayUtil().pay(activity, businessParams, urlParams, payCallBack);
    } else if (payChannel == 27) {
      new JiaoTongPayUtil().pay(activity, businessParams, urlParams, payCallBack);
    } else if (payChannel == 96) {
      new EcnyPayEnter().pay(uxPayParam, payCallBack);
    } else {
      // PayParamHelper has already been filled by the time an unknown channel throws.
      throw new PayException("不存在当前支付渠道");
    }
  }

}
