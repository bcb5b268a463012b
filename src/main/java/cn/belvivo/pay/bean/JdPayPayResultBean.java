/*
 * Holds the outcome of a payment as a mutable getter/setter bean. The outer object carries the
 * cashier number, result code, time and extra text. A nested PayInfoBean, reached through payInfo,
 * carries order, app, merchant and signature strings. Neither class checks values or overrides
 * toString.
 */
package cn.belvivo.pay.bean;

public class JdPayPayResultBean {

    /**
     * 收银台号
     */
    private String cashierPayNo;
    /**
     * 拓展信息
     */
    private String extraInfo;
    /**
     * 京东支付 返回额外信息
     */
    private PayInfoBean payInfo;
    /**
     * 支付结果 0 -支付失败； 1-支付成功
     */
    private int payResult;
    /**
     * 支付时间
     */
    private long payTime;

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    /**
     * Returns 0 until setPayResult is called, which is the field's failure code, so an unset
     * result reads as a failure.
     */
    public int getPayResult() {
        return payResult;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    /**
     * Static, so it can be built without an outer instance. It is a separate type from
     * JdPayRechargeResultBean.PayInfoBean despite identical fields.
     */
    public static class PayInfoBean {

        private String orderId;
        /**
         * 应用编号（京东分配）
         */
        private String appId;
        /**
         * 签名
         */
        private String sign;
        /**
         * 商户编号（京东分配）
         */
        private String merchant;

        public String getAppId() {
            return appId;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSign() {
            return sign;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

}
