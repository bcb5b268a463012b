package cn.belvivo.pay;

import android.app.Activity;

import cn.belvivo.pay.ecny.model.EcnyExtra;

/**
 * PayBankUtils.pay 的入参
 */
public class UXPayParam {

    private final Activity activity;
    private final int payChannel;
    private final PayRequestUrlParams urlParams;
    private final PayRequestBusinessParams businessParams;
    private final String channelTradeNo;
    private final EcnyExtra ecnyExtra;

    private UXPayParam(Builder builder) {
        activity = builder.activity;
        payChannel = builder.payChannel;
        urlParams = builder.urlParams;
        businessParams = builder.businessParams;
        channelTradeNo = builder.channelTradeNo;
        ecnyExtra = builder.ecnyExtra;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public PayRequestUrlParams getUrlParams() {
        return urlParams;
    }

    public PayRequestBusinessParams getBusinessParams() {
        return businessParams;
    }

    /**
     * 已有的渠道交易号（银联带交易号支付）
     */
    public String getChannelTradeNo() {
        return channelTradeNo;
    }

    /**
     * 数字人民币额外参数
     */
    public EcnyExtra getEcnyExtra() {
        return ecnyExtra;
    }

    public static class Builder {
        private Activity activity;
        private int payChannel;
        private PayRequestUrlParams urlParams;
        private PayRequestBusinessParams businessParams;
        private String channelTradeNo;
        private EcnyExtra ecnyExtra;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPayChannel(int payChannel) {
            this.payChannel = payChannel;
            return this;
        }

        public Builder setUrlParams(PayRequestUrlParams urlParams) {
            this.urlParams = urlParams;
            return this;
        }

        public Builder setBusinessParams(PayRequestBusinessParams businessParams) {
            this.businessParams = businessParams;
            return this;
        }

        public Builder setChannelTradeNo(String channelTradeNo) {
            this.channelTradeNo = channelTradeNo;
            return this;
        }

        public Builder setEcnyExtra(EcnyExtra ecnyExtra) {
            this.ecnyExtra = ecnyExtra;
            return this;
        }

        public UXPayParam build() {
            return new UXPayParam(this);
        }
    }
}
