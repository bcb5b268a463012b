/*
 * Holds the detail of one order in progress, as returned by the order-detail query and handed to
 * the fragment; @Keep preserves its members under code shrinking.
 */
package cn.solritix.main.charge.dto;

import androidx.annotation.Keep;

@Keep
public class ChargingOrderDetail {
    private long beginTime;
    private float chargePercent;
    private int costMoney;
    private String outOrderId;
    /**
     * Raw status code; no method here interprets it, unlike UnFinishedOrder.isChargeStatus.
     */
    private int status;

    public long getBeginTime() {
        return beginTime;
    }

    public float getChargePercent() {
        return chargePercent;
    }

    public int getCostMoney() {
        return costMoney;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public int getStatus() {
        return status;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setChargePercent(float chargePercent) {
        this.chargePercent = chargePercent;
    }

    public void setCostMoney(int costMoney) {
        this.costMoney = costMoney;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
