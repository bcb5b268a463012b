/*
 * Holds the result of a payment. The outer object carries the cashier number, extra text, result
 * code and time. A nested PayInfoBean carries its own cashier number, a channel trade number, a
 * success flag and a message. The outer payResult int and the nested success boolean are stored
 * independently, and nothing here keeps them in agreement.
 */
package cn.belvivo.pay.bean;

public class UpQpPayResultDto {

    /**
     * 收银台号
     */
    private String cashierPayNo;
    /**
     * 拓展信息
     */
    private String extraInfo;
    /**
     * 返回额外信息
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
     * Returns 0 until set, the value the field note gives for failure.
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
     * Static nested type, separate from UpQpRechargeResultDto.PayInfoBean though the fields match.
     * Its cashierPayNo is a second copy, independent of the outer one.
     */
    public static class PayInfoBean {

        private String cashierPayNo;
        /**
         * 云闪付交易流水号
         */
        private String channelTradeNo;
        /**
         * 是否支付成功
         */
        private boolean success;
        /**
         * 支付结果信息
         */
        private String message;

        public String getCashierPayNo() {
            return cashierPayNo;
        }

        public String getChannelTradeNo() {
            return channelTradeNo;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Reads false until setSuccess(true) is called.
         */
        public boolean isSuccess() {
            return success;
        }

        public void setCashierPayNo(String cashierPayNo) {
            this.cashierPayNo = cashierPayNo;
        }

        public void setChannelTradeNo(String channelTradeNo) {
            this.channelTradeNo = channelTradeNo;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
