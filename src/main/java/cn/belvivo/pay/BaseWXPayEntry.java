/*
 * Activity that receives WeChat SDK responses and turns a payment result into a callback. onCreate
 * and onNewIntent pass the intent to the WeChat API, which calls back into onResp. There the error
 * code of a pay response is mapped to a result code and handed, with the statically stored
 * callbacks, to CallBackUtil, after which both callbacks are cleared. The activity finishes after
 * each response, except when a pay response arrives while no callback is set.
 */
package cn.belvivo.pay;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.wxpay.WxHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXPayEntry extends AppCompatActivity implements IWXAPIEventHandler {

  private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

  private IWXAPI api;
  /**
   * Static, so a caller sets these before the payment starts and they outlive this activity
   * instance until a result is delivered; dealPayCallBack clears both together.
   */
  private static PayResultCallBack mPayResultCallBack;
  private static PayCallBack mPayCallBack;

  private void dealPayCallBack(int resultCode) {
    CallBackUtil.dealCallBack(mPayResultCallBack, mPayCallBack, "weChat", resultCode);
    mPayCallBack = null;
    mPayResultCallBack = null;
  }

  public static void setPayCallBack(PayCallBack payCallBack) {
    mPayCallBack = payCallBack;
  }

  public static void setPayCallBack(PayResultCallBack payCallBack) {
    mPayResultCallBack = payCallBack;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EmbedmentUtil.click("F043048");

    api = WXAPIFactory.createWXAPI(this, WxHelper.appid);
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest intent delivered to an instance that is
    // being reused.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    EmbedmentUtil.click("F043030", "enter onResp type " + resp.getType());
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      EmbedmentUtil.click("F043030", "code=" + resp.errCode, "msg=" + resp.errStr);

      if (mPayResultCallBack == null && mPayCallBack == null) {
        return;
      }
      // The error code 0 maps to 10, -2 maps to 12, and every other code except -5 maps to 11. For
      // -5 only a toast is shown, and the callbacks stay set.
      switch (resp.errCode) {
        case 0:
          dealPayCallBack(10);
          break;
        case -2:
          dealPayCallBack(12);
          break;
        case -5:
          ToastUtil.showMessage(getString(R.string.sdk_pay_wechat_version_is_too_low));
          break;
        default:
          dealPayCallBack(11);
          break;
      }
    }

    finish();
  }
}
