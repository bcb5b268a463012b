/*
 * Holds the same recharge outcome fields as JdPayRechargeResultBean, except that payInfo is one
 * String instead of a nested object. Any structure inside that string is left to whoever reads it.
 * Values are stored as given without checks, and toString prints every field.
 */
package cn.belvivo.pay.bean;

public class RechargeResultDto {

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
     * 京东支付返回支付参数
     */
    private String payInfo;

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

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public String getPayCashierNo() {
        return payCashierNo;
    }

    /**
     * Returned as stored with no parsing, so an unset payload comes back null.
     */
    public String getPayInfo() {
        return payInfo;
    }

    /**
     * An unset result reads as 0, the failure code, not as in progress.
     */
    public int getRechargeResult() {
        return rechargeResult;
    }

    public long getRechargeTime() {
        return rechargeTime;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setBizAttach(final String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public void setCallbackUrl(final String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCashierPayNo(final String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setPayCashierNo(final String payCashierNo) {
        this.payCashierNo = payCashierNo;
    }

    public void setPayInfo(final String payInfo) {
        this.payInfo = payInfo;
    }

    public void setRechargeResult(final int rechargeResult) {
        this.rechargeResult = rechargeResult;
    }

    public void setRechargeTime(final long rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public void setRechargeType(final int rechargeType) {
        this.rechargeType = rechargeType;
    }

    @Override
    public String toString() {
        // Here payInfo is quoted like the other strings. In the nested-object beans it is printed
        // through the nested class's own toString instead.
        return "RechargeResultDto{" +
                "bizAttach='" + bizAttach + '\'' +
                ", payCashierNo='" + payCashierNo + '\'' +
                ", cashierPayNo='" + cashierPayNo + '\'' +
                ", rechargeTime=" + rechargeTime +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", rechargeType=" + rechargeType +
                ", rechargeResult=" + rechargeResult +
                '}';
    }
}
