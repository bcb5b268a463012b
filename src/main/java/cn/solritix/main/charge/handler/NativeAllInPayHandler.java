/*
 * Lets H5 start a cashier payment and passes it on to CashierPayHelper. handle requires an
 * Activity and a non-empty trade number, then chooses the branch by payType. "1" calls payAlipay,
 * "2" calls payWechat with the extra mini-program fields, and any other value returns code 10005.
 * The CallBackFunction is handed to the helper, so for the two payment branches the reply comes
 * from CashierPayHelper rather than from here. Params is the typed request this handler receives.
 */
package cn.solritix.main.charge.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.support.CashierPayHelper;

/**
 * 通联支付
 */

@JsBridgeHandler
public class NativeAllInPayHandler extends JSBHandler<NativeAllInPayHandler.Params> {

    /**
     * Bridge name, returned by getMethodName.
     */
    private static final String METHOD_NAME = "nativeAllInPay";

    @Override
    protected void handle(Params data, CallBackFunction function) {
        // Without an Activity the payment cannot start, so H5 gets an entity built with 0.
        if (getActivity() == null) {
            function.onCallBack(new JSBResponseEntity<>(0).toJsonString());
            return;
        }

        String payType = data.getPayType();
        String tradeNo = data.getTradeNo();
        String payToken = data.getPayToken();
        // amount is a primitive long, so an unset value is 0 rather than null.
        long amount = data.getAmount();
        String tradeType = data.getTradeType();

        // The trade number is the only field checked here; payType, payToken and amount are passed
        // on as given.
        if (TextUtils.isEmpty(tradeNo)) {
            function.onCallBack(new JSBResponseEntity<>(10001, "交易号为空").toJsonString());
            return;
        }

        // payType is compared against string literals, so a null payType falls through to the
        // 10005 reply.
        if ("1".equals(payType)) {
            CashierPayHelper.payAlipay(getActivity(), tradeNo, payToken, amount, tradeType, function);
        } else if ("2".equals(payType)) {
            // appId, originId, path and miniprogramType are used only in this branch; the first
            // branch ignores them.
            CashierPayHelper.payWechat(getActivity(), tradeNo, payToken, amount, data.getAppId(), data.getOriginId(), data.getPath(), data.getMiniprogramType(), function);
        } else {
            function.onCallBack(new JSBResponseEntity<>(10005, "没有该支付方式").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * Request fields read by handle, held in a mutable bean with a getter and setter for each
     * field.
     */
    public static class Params extends JSBRequestParams {
        private String payType;
        private String tradeNo;
        private String payToken;
        private long amount;
        private String tradeType;
        private String originId;
        private String path;
        private String appId;
        /**
         * A primitive int, so an unset value defaults to 0.
         */
        private int miniprogramType;

        public long getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getPayToken() {
            return payToken;
        }

        public String getTradeType() {
            return tradeType;
        }

        public String getOriginId() {
            return originId;
        }

        public String getPath() {
            return path;
        }

        public String getAppId() {
            return appId;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setPayToken(String payToken) {
            this.payToken = payToken;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
