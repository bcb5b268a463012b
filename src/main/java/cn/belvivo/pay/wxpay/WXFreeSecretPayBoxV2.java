/*
 * Binds WeChat free-secret payment in two steps. It first asks the pay server, through
 * PayCommonModel, for the signing data, then passes that data to WXFreeSecretPayBox. The
 * parameters and callback are kept in PayParamHelper's static fields while the flow runs.
 */
package cn.belvivo.pay.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.PayParamHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.ProgressSubscriber;

public class WXFreeSecretPayBoxV2 {

    public void bindWXFreeSecret(final Activity act, int payChannel, PayRequestBusinessParams businessParams,
                                 PayRequestUrlParams urlParams, final PayCallBack payCallBack) {
        // Clears state left by a previous flow before storing this one's parameters.
        PayParamHelper.clear();

        PayParamHelper.payChannel = payChannel;
        PayParamHelper.businessParams = businessParams;
        PayParamHelper.urlParams = urlParams;
        PayParamHelper.payCallBack = payCallBack;

        new PayCommonModel(urlParams.baseUrl).bindFreeSecret(businessParams.map).subscribe(new ProgressSubscriber<String>(act, true) {
            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
            }

            @Override
            protected void onCCSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                String cashierPayNo = jsonObject.getString("cashierPayNo");
                // Stored so WXFreeSecretHelper can add it to the result map it passes to the
                // callback.
                PayParamHelper.tradeNo = cashierPayNo;

                String agreeInfo = jsonObject.getString("agreeInfo");
                // Without agreeInfo nothing is opened and the callback is never called.
                if (TextUtils.isEmpty(agreeInfo)) {
                    return;
                }
                WXFreeSecretPayBox.newInstance().pay(act, agreeInfo, payCallBack);
            }
        });
    }
}
