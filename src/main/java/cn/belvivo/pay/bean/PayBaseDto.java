/*
 * Base holder for a payment outcome: a cashier pre-order number, a result code, a time, and two
 * strings kept as opaque text for channel extras and brand payment data. PayResultDto extends it
 * without adding members, so these accessors and toString are its whole behavior.
 */
package cn.belvivo.pay.bean;

public class PayBaseDto {

    /**
     * 收银台预下单号
     */
    private String cashierPayNo;
    /**
     * 0 -支付失败； 1-支付成功
     */
    private int payResult;
    /**
     * 支付时间
     */
    private long payTime;
    /**
     * 通道方返回扩展信息
     */
    private String extraInfo;
    /**
     * 品牌方返回支付数据
     */
    private String payInfo;

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * Unset instances return 0, the failure value.
     */
    public int getPayResult() {
        return payResult;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setCashierPayNo(final String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setExtraInfo(final String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPayInfo(final String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayResult(final int payResult) {
        this.payResult = payResult;
    }

    public void setPayTime(final long payTime) {
        this.payTime = payTime;
    }

    @Override
    public String toString() {
        // Prints the literal PayBaseDto prefix even for subclass instances, because the class name
        // is hard-coded rather than taken from getClass().
        return "PayBaseDto{" +
                "cashierPayNo='" + cashierPayNo + '\'' +
                ", payResult=" + payResult +
                ", payTime=" + payTime +
                ", extraInfo='" + extraInfo + '\'' +
                ", payInfo='" + payInfo + '\'' +
                '}';
    }
}
