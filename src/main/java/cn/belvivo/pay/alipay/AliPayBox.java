/*
 * Runs an Alipay app payment on a worker thread and turns its result status into a numeric code
 * for the caller's callback. One shared instance holds the current callback, of either of two
 * interface types, and an isPaying flag. While a payment is running, a new pay call shows a toast
 * and returns. The worker posts payV2's result map to a handler created with the instance; the
 * handler picks a code and clears both callbacks after delivering it.
 */
package cn.belvivo.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.R;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayBox implements PayBox {
    public static final String TAG = "AliPayBox";

    private PayResultCallBack mResultCallBack;
    private PayCallBack mCallBack;
    private Activity mActivity;
    /**
     * Shared instance, created on the first newInstance call.
     */
    private static AliPayBox mAliPayBox;

    private AliPayBox() {

    }

    public static AliPayBox newInstance() {

        if (mAliPayBox == null) {
            mAliPayBox = new AliPayBox();
        }

        return mAliPayBox;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPaying = false;
            if (mResultCallBack == null && mCallBack == null) {
                return;
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            EmbedmentUtil.click("F043028", "resultStatus=" + resultStatus, payResult.toString());
            if (TextUtils.equals(resultStatus, "9000")) {
                dealCallback(10);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                dealCallback(13);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                dealCallback(12);
            } else if (TextUtils.equals(resultStatus, "6004")) {
                dealCallback(13);
            } else {
                dealCallback(11);
            }

        }

        ;
    };

    /**
     * Set on the worker thread just before payV2 and cleared when the handler receives the result.
     */
    private boolean isPaying;

    /**
     * Clearing both callbacks after delivery makes a repeated result stop at the null check in
     * handleMessage.
     */
    private void dealCallback(int code) {

        CallBackUtil.dealCallBack(mResultCallBack, mCallBack, "aliPay", code);
        mResultCallBack = null;
        mCallBack = null;
    }

    /**
     * payV2 blocks until the payment ends, so it runs on its own thread and its result returns
     * through mHandler.
     */
    private void execPayRunnable(final Activity activity,final String payInfo) {
        EmbedmentUtil.click("F043049");
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                isPaying = true;
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtils.i(TAG, result.toString());

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void pay(Activity activity, String orderInfo, PayResultCallBack callBack) {
        // The activity and callback are stored only when no payment is running.
        if (isPaying) {
            ToastUtil.showMessage(activity.getString(R.string.sdk_pay_is_loading_ui));
            return;
        }
        mActivity = activity;
        mResultCallBack = callBack;
        execPayRunnable(activity,orderInfo);
    }

    @Override
    public void pay(Activity activity, String orderInfo, PayCallBack callBack) {
        if (isPaying) {
            ToastUtil.showMessage(activity.getString(R.string.sdk_pay_is_loading_ui));
            return;
        }
        mActivity = activity;
        mCallBack = callBack;
        execPayRunnable(activity,orderInfo);
    }
}
