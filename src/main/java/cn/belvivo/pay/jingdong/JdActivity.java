/*
 * Runs a JD payment whose inputs are staged in static PayParamHelper fields, and finishes at once
 * when PayParamHelper.isEnable is false. Otherwise it registers a local receiver for two kill
 * actions and hands off to JdPayUtil.pay. That call either reports a result itself and broadcasts
 * a kill, or launches the JD SDK, whose result comes back to onActivityResult. There the JSON
 * payStatus is routed to the callback. Both the result path and the receiver end in finishSelf,
 * which clears PayParamHelper before finishing.
 */
package cn.belvivo.pay.jingdong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.sdk.log.Logger;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 京东支付
 */
public class JdActivity extends Activity {

  private static final String TAG = "JdActivity";
  private PayCallBack mPayCallBack;
  private MyBroadcastReceiver mBroadcastReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LogUtils.i(TAG, "onCreate(), enable=" + PayParamHelper.isEnable + "  准备京东支付");
    EmbedmentUtil.click("F043035", "onCreate()", "isEnable=" + PayParamHelper.isEnable);

    // When disabled, the activity finishes before the receiver is created, so onDestroy's null
    // check skips unregistering.
    if (!PayParamHelper.isEnable) {
      finish();
      return;
    }

    mBroadcastReceiver = new MyBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("caocao_bc_kill_trans_activity");
    intentFilter.addAction("caocao_bc_kill_simply_trans_activity");
    LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

    // onActivityResult reads this field rather than PayParamHelper.payCallBack.
    mPayCallBack = PayParamHelper.payCallBack;
    // The outcome returns either as one of the two kill broadcasts or through onActivityResult
    // once the JD SDK has been launched from this activity.
    new JdPayUtil().pay(this, PayParamHelper.businessParams, PayParamHelper.urlParams, PayParamHelper.payCallBack, PayParamHelper.payChannel);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.i(TAG, "onDestory");
    // The receiver is null when onCreate returned early because payment was disabled.
    if (mBroadcastReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
      mBroadcastReceiver = null;
    }
  }


  // 处理支付结果
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.i(TAG, "onActivityResult() -> data=" + data);

    if (data != null) {
      //支付结束返回码
      if (1024 == resultCode) {
        //支付结果信息
        String result = data.getStringExtra("jdpay_Result");

        // JDP_PAY_SUCCESS（交易成功） JDP_PAY_FAIL（交易失败）  JDP_PAY_CANCEL（用户取消）
        LogUtils.i(TAG, "result= " + result);

        // The raw result string is stored before the outcome is known, so failMsg is set even on
        // success.
        PayParamHelper.failMsg = result;

        JSONObject object = JSON.parseObject(result);
        String payStatus = object.getString("payStatus");

        EmbedmentUtil.click("F043035", "onActivityResult", "payStatus=" + payStatus, "result=" + result);
        // For example, {"payStatus":"JDP_PAY_CANCEL"} routes to onPayCancle, while a missing or
        // unrecognized status falls through to onPayUnknown.
        if (TextUtils.equals(payStatus, "JDP_PAY_SUCCESS")) {
          mPayCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        } else if (TextUtils.equals(payStatus, "JDP_PAY_CANCEL")) {
          mPayCallBack.onPayCancle(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        } else if (TextUtils.equals(payStatus, "JDP_PAY_FAIL")) {
          mPayCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        } else {
          mPayCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        }
      }
    } else {
      // Without data the outcome cannot be read, so it is reported as unknown.
      if (mPayCallBack != null) {
        mPayCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
      } else {
        Logger.log(TAG, "jdpay onActivityResult callback is null");
      }
    }
    // This runs for every result, whether handled or not.
    finishSelf();
  }

  private void finishSelf() {
    PayParamHelper.clear();
    finish();
  }


  /**
   * 杀死自己的广播接收
   */
  private class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The full kill action reports failure through the static callback before finishing. The
     * simple one only finishes, because JdPayUtil sends it after it has already called
     * onPaySuccess or onPayFailure.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(intent.getAction(), "caocao_bc_kill_trans_activity")) {
        LogUtils.i(TAG, " 接受到杀死自己的广播 ");
        EmbedmentUtil.click("F043034");
        if (PayParamHelper.payCallBack != null) {
          PayParamHelper.payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        }
        finishSelf();
      } else if (TextUtils.equals(intent.getAction(), "caocao_bc_kill_simply_trans_activity")) {
        EmbedmentUtil.click("F043034", "simple kill");
        finishSelf();
      }
    }
  }
}
