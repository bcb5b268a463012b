/*
 * Serializable settings for a digital-yuan payment: dialog style, amount, phone number, base
 * address and wallet sub-channels.
 */
package cn.belvivo.pay.ecny.model;

import cn.belvivo.pay.ecny.EcnySubChannel;

import java.io.Serializable;
import java.util.List;

public class EcnyExtra implements Serializable {

    public EcnyExtra() {
    }

    /**
     * 支付弹框样式
     */
    private int style = 1;
    /**
     * 支付金额
     */
    private long payAmount;
    /**
     * 手机号码
     */
    private String phoneNumber;
    /**
     * 接口大区
     */
    private String baseCap;

    public String getBaseCap() {
        return baseCap;
    }

    /**
     * EcnyPayEnter.pay sends a null or empty list down the wallet-app URI path and a non-empty
     * list to EcnyPayActivity.
     */
    public List<EcnySubChannel> getEcnySubChannels() {
        return ecnySubChannels;
    }

    /**
     * 数字人民币子钱包信息
     */
    private List<EcnySubChannel> ecnySubChannels;

    public long getPayAmount() {
        return payAmount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns 1 unless setStyle has been called, because the field starts at 1 rather than 0.
     */
    public int getStyle() {
        return style;
    }

    public void setBaseCap(String baseCap) {
        this.baseCap = baseCap;
    }

    public void setEcnySubChannels(List<EcnySubChannel> ecnySubChannels) {
        this.ecnySubChannels = ecnySubChannels;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStyle(int style) {
        this.style = style;
    }

}
