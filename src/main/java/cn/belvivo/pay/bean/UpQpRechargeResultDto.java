/*
 * Carries a recharge outcome: a context string, two cashier numbers, a millisecond timestamp, a
 * callback address, and channel and result codes. A nested PayInfoBean holds a channel trade
 * number, a success flag, a message and its own cashier number. The outer fields match
 * JdPayRechargeResultBean one for one; only the nested object's contents differ. Both levels are
 * setter-filled holders with no validation, and the outer toString embeds the nested object's
 * text.
 */
package cn.belvivo.pay.bean;

public class UpQpRechargeResultDto {
    /**
     * 充值上下文
     */
    private String bizAttach;

    /**
     * 支付能力收银台单号
     */
    private String payCashierNo;
    /**
     * 支付单号
     */
    private String cashierPayNo;

    /**
     * 单位毫秒
     */
    private long rechargeTime;
    /**
     * 推送
     */
    private String callbackUrl;
    /**
     * 额外参数
     */
    private PayInfoBean payInfo;
    /**
     * 充值渠道
     */
    private int rechargeType;
    /**
     * 充值结果，0-支付失败；1-支付成功；2-支付中
     */
    private int rechargeResult;

    public String getBizAttach() {
        return bizAttach;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Separate from getPayCashierNo and from payInfo's own cashierPayNo; nothing here checks that
     * these numbers agree.
     */
    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public String getPayCashierNo() {
        return payCashierNo;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    /**
     * Defaults to 0, the failure code. It is set apart from the nested success flag, so a value of
     * 2 (in progress) can sit beside either true or false there.
     */
    public int getRechargeResult() {
        return rechargeResult;
    }

    /**
     * Returns 0 until setRechargeTime is called.
     */
    public long getRechargeTime() {
        return rechargeTime;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setBizAttach(String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setPayCashierNo(String payCashierNo) {
        this.payCashierNo = payCashierNo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setRechargeResult(int rechargeResult) {
        this.rechargeResult = rechargeResult;
    }

    public void setRechargeTime(long rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    @Override
    public String toString() {
        // Concatenates every field. payInfo is printed through PayInfoBean.toString, or as null
        // when unset.
        return "UpQpRechargeResultDto{" +
                "bizAttach='" + bizAttach + '\'' +
                ", payCashierNo='" + payCashierNo + '\'' +
                ", cashierPayNo='" + cashierPayNo + '\'' +
                ", rechargeTime=" + rechargeTime +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", payInfo=" + payInfo +
                ", rechargeType=" + rechargeType +
                ", rechargeResult=" + rechargeResult +
                '}';
    }

    /**
     * Static and not interchangeable with UpQpPayResultDto.PayInfoBean despite matching fields.
     * Unlike that class, it overrides toString.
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
         * Reads false until set, whatever the outer rechargeResult holds.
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

        @Override
        public String toString() {
            // Prints success before channelTradeNo, which differs from the order the fields are
            // declared in. Anything that matches on this text must expect that order.
            return "PayInfoBean{" +
                    "cashierPayNo='" + cashierPayNo + '\'' +
                    ", success=" + success +
                    ", channelTradeNo='" + channelTradeNo + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

}
