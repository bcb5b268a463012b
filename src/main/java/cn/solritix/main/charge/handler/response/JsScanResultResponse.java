/*
 * Wraps the charging pile number returned for a scan; the constructor takes it up front and the
 * setter can replace it.
 */
package cn.solritix.main.charge.handler.response;

import androidx.annotation.Keep;

@Keep
public class JsScanResultResponse {

    private String pileNo;


    public JsScanResultResponse(String pileNo) {
        this.pileNo = pileNo;

    }


    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }
}
