/*
 * Minimal order summary from the unfinished-orders query: its id feeds the detail request, and its
 * status decides whether that request is made.
 */
package cn.solritix.main.charge.dto;

import androidx.annotation.Keep;

@Keep
public class UnFinishedOrder {
    private String outOrderId;
    private int status;

    public String getOutOrderId() {
        return outOrderId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 1-充电中
     */
    public boolean isChargeStatus(){
        // Only 1 counts; a status never set stays 0 and reads as not charging.
        return status == 1;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
