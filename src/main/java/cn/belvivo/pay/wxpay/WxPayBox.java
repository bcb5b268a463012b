/*
 * Starts a standard WeChat app payment. The JSON parameters are parsed into WxPayParams and copied
 * field by field into a PayReq. The appid is stored in WxHelper, the API is registered with it,
 * and the request is sent at most once per instance. Both pay overloads behave the same, differing
 * only in the callback type handed to BaseWXPayEntry before sending.
 */
package cn.belvivo.pay.wxpay;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.BaseWXPayEntry;
import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.R;
import cn.belvivo.pay.utils.EmbedmentUtil;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayBox implements PayBox {
  private PayReq req;
  private IWXAPI msgApi;

  private boolean paying;

  private Activity mActivity;

  public static WxPayBox newInstance() {
    return new WxPayBox();
  }

  private void initWx(Activity act) {
    // The API is created without an appid and then registered with WxHelper.appid. This relies on
    // actualPay setting that appid from the parameters just before calling initWx.
    msgApi = WXAPIFactory.createWXAPI(act, null);
    msgApi.registerApp(WxHelper.appid);
  }

  private WxPayBox() {
  }

  private void actualPay(Activity act, String params) {
    mActivity = act;
    req = new PayReq();

    /**
     * 解析服务器下发参数
     *
     * appid 应用ID, partnerid 商户号, prepayid 支付交易会话ID,
     * packagekey 扩展字段, noncestr 随机字符串, timestamp 时间戳, sign 签名
     */

    WxPayParams wxPayParams = JSON.parseObject(params, WxPayParams.class);
    req.appId = wxPayParams.getAppid();
    req.partnerId = wxPayParams.getPartnerid();
    req.prepayId = wxPayParams.getPrepayid();
    req.packageValue =wxPayParams. getPackageKey();
    req.nonceStr =wxPayParams. getNoncestr();
    req.timeStamp = wxPayParams.getTimestamp();
    req.sign = wxPayParams.getSign();

    WxHelper.appid = wxPayParams.getAppid();
    initWx(act);
  }

  /**
   * 发送支付请求
   */
  private void sendPayReq() {
    // Tracking events bracket the send, recording the paying flag on entry and again after the
    // attempt.
    EmbedmentUtil.click("F043039", paying + "", "enter  SendPayReq");
    if (paying) { //避免多次点击
      ToastUtil.showMessage(mActivity.getString(R.string.sdk_pay_is_loading_ui));
      return;
    }
    // A refused send leaves paying false, so the same instance may try again, and clears the
    // shared appid.
    paying = msgApi.sendReq(req);
    if (!paying) {
      EmbedmentUtil.click("F043041");
      ToastUtil.showMessage(mActivity.getString(R.string.sdk_pay_wechat_version_is_too_low));
      WxHelper.appid = null;
    }
    EmbedmentUtil.click("F043039", paying + "");
  }

  @Override public void pay(Activity act, String payParams, PayResultCallBack payResultCallBack) {
    actualPay(act, payParams);
    BaseWXPayEntry.setPayCallBack(payResultCallBack);
    sendPayReq();
  }

  @Override public void pay(Activity act, String payParams, PayCallBack payResultCallBack) {
    actualPay(act, payParams);
    BaseWXPayEntry.setPayCallBack(payResultCallBack);
    sendPayReq();
  }
}
