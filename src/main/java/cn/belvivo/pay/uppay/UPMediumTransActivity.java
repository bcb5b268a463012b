/*
 * Intermediate activity for UnionPay payments, which reads everything it needs from the static
 * fields of PayParamHelper set before it is started. onCreate gives up when isEnable is false.
 * Otherwise it listens for two local broadcasts that close it and starts UPPayUtil.pay, passing
 * the channel trade number when one is present. onActivityResult maps the returned pay_result to a
 * PayCallBack call. Every exit path goes through finishSelf, which clears the shared parameters.
 */
package cn.belvivo.pay.uppay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

/**
 * 银联支付中转页
 */
public class UPMediumTransActivity extends Activity {
    private static final String TAG = "UPMediumTransActivity";
    private PayCallBack mPayCallBack;


    private MyBroadcastReceiver mBroadcastReceiver;

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The first action reports a failure before closing, while the second closes without
            // any callback.
            if (TextUtils.equals(intent.getAction(), "caocao_bc_kill_trans_activity")) {
                //杀死自己
                LogUtils.i(TAG, " 接受到杀死自己的广播 ");
                EmbedmentUtil.click("F043020");
                if (PayParamHelper.payCallBack != null) {
                    PayParamHelper.payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
                }
                finishSelf();
            } else if (TextUtils.equals(intent.getAction(), "caocao_bc_kill_simply_trans_activity")) {
                //杀死自己
                EmbedmentUtil.click("F043020", "simply  kill");
                finishSelf();
            }
        }
    }


    private void finishSelf() {
        EmbedmentUtil.click("F043045");
        // Clearing before finish keeps stale parameters from being reused by the next payment.
        PayParamHelper.clear();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate(), enable=" + PayParamHelper.isEnable);
        EmbedmentUtil.click("F043016", "onCreate()", "isEnable=" + PayParamHelper.isEnable);
        // When disabled, the activity finishes before the receiver is registered; the null check
        // in onDestroy covers this case.
        if (!PayParamHelper.isEnable) {
            //防护
            finish();
            return;
        }

        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("caocao_bc_kill_trans_activity");
        mFilter.addAction("caocao_bc_kill_simply_trans_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mFilter);

        // Cached so that the result can still be delivered if the shared field changes;
        // onActivityResult refills it when it is null.
        mPayCallBack = PayParamHelper.payCallBack;
        // A null or empty channel trade number selects the overload without it.
        if (TextUtils.isEmpty(PayParamHelper.sChannelTradeNo)) {
            new UPPayUtil().pay(this, PayParamHelper.businessParams, PayParamHelper.urlParams, PayParamHelper.payCallBack, PayParamHelper.payChannel, PayParamHelper.subPayType);
        } else {
            //已有渠道交易号时带上交易号支付
            new UPPayUtil().pay(this, PayParamHelper.businessParams, PayParamHelper.urlParams, PayParamHelper.payCallBack, PayParamHelper.payChannel, PayParamHelper.subPayType, PayParamHelper.sChannelTradeNo);
        }

    }


    /**
     * 处理银联支付返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        EmbedmentUtil.click("F043017", "enter");
        // Missing result data, or payment having been disabled meanwhile, ends the activity
        // without calling any callback.
        if (data == null || data.getExtras() == null || !PayParamHelper.isEnable) {
            finishSelf();
            return;
        }
        LogUtils.i(TAG, "onActivityResult() -> data=" + data);
        String str = data.getExtras().getString("pay_result");
        EmbedmentUtil.click("F043017", "result_data=" + data.hasExtra("result_data"), "pay_result=" + str);
        if (mPayCallBack == null) {
            mPayCallBack = PayParamHelper.payCallBack;
        }
        LogUtils.i(TAG, "onActivityResult() -> getExtras=" + data.getExtras() + "\t str=" + str);

        // The comparison ignores case, so "SUCCESS" also matches; success that carries result_data
        // is reported as unknown rather than as paid.
        if ("success".equalsIgnoreCase(str)) {
            if (data.hasExtra("result_data")) {
                mPayCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            } else {
                mPayCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
            }
        } else if ("fail".equalsIgnoreCase(str)) {
            mPayCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        } else if ("cancel".equalsIgnoreCase(str)) {
            mPayCallBack.onPayCancle(PayParamHelper.param2CbMap(), PayParamHelper.payChannel);
        }
        finishSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because the receiver is never registered when onCreate returns early.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

}
