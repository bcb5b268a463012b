package cn.belvivo.pay.ecny;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.eventbus.EventBusCloseEcnyPageDTO;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * 数字人民币App支付后回到本App的中转页(EcnyPayEnter 传给数字人民币App的 uxpay://transitpage/ecny/包名)：
 * 关闭数字人民币支付页，向收银台查询支付结果(1 成功，2 失败，3 交易中，交易中每秒再查，最多查 5 次)，
 * 回调 PayParamHelper 中保存的 PayCallBack
 */
public class EcnyTransitActivity extends Activity {

    private static final String TAG = "EcnyTransitActivity";
    private static final int CHANNEL_ECNY = 96;
    private static final int MAX_QUERY_COUNT = 5;
    private static final long QUERY_DELAY = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mQueryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate() -> " + getIntent().getData());
        EmbedmentUtil.click("F000053", "ecny return", String.valueOf(getIntent().getData()));
        EventBus.getDefault().post(new EventBusCloseEcnyPageDTO());

        if (PayParamHelper.payCallBack == null) {
            finish();
            return;
        }
        if (PayParamHelper.urlParams == null || TextUtils.isEmpty(PayParamHelper.tradeNo)) {
            deliver(0);
            return;
        }
        queryPayResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void queryPayResult() {
        mQueryCount++;
        String tradeType = PayParamHelper.businessParams == null ? null : PayParamHelper.businessParams.map.get("tradeType");
        new PayCommonModel(PayParamHelper.urlParams.baseUrl)
                .queryPayResult(PayParamHelper.tradeNo, CHANNEL_ECNY, tradeType)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        deliver(0);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        int status = jsonObject == null ? 0 : jsonObject.getIntValue("status");
                        if (status == 3 && mQueryCount < MAX_QUERY_COUNT) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryPayResult();
                                }
                            }, QUERY_DELAY);
                            return;
                        }
                        if (status == 2) {
                            PayParamHelper.failMsg = jsonObject.getString("message");
                        }
                        deliver(status);
                    }
                });
    }

    /**
     * @param status 1 成功，2 失败，其余未知
     */
    private void deliver(int status) {
        PayCallBack cb = PayParamHelper.payCallBack;
        if (cb != null) {
            if (status == 1) {
                cb.onPaySuccess(PayParamHelper.param2CbMap(), CHANNEL_ECNY);
            } else if (status == 2) {
                cb.onPayFailure(PayParamHelper.param2CbMap(), CHANNEL_ECNY);
            } else {
                cb.onPayUnknown(PayParamHelper.param2CbMap(), CHANNEL_ECNY);
            }
        }
        PayParamHelper.clear();
        finish();
    }
}
