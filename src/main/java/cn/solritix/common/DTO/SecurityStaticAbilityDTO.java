/*
 * Collects the states of trip safety features as int codes, plus nested travel guard info. The
 * value of each code is given by the comment on its field. A field that is never set reads 0, and
 * in every listed code 0 means either not shown or not authorized.
 */
package cn.solritix.common.DTO;

public class SecurityStaticAbilityDTO {
    //录音功能开通状态，0不展示，1开通，2未开通
    int tapeStatus;
    //录音功能授权状态，0未授权，1已授权
    int tapeAuthStatus;
    //紧急定位功能开通状态，0不展示，1开通
    int emerStatus;
    //女生夜间保护状态，0不展示，1开启，2关闭
    int womanNightProtectStatus;

    public TravelGuardInfo getTravelGuardInfo() {
        return travelGuardInfo;
    }

    public void setTravelGuardInfo(TravelGuardInfo travelGuardInfo) {
        this.travelGuardInfo = travelGuardInfo;
    }

    /**
     * Nested travel guard details; null until set, so callers of getTravelGuardInfo must handle
     * null.
     */
    private TravelGuardInfo travelGuardInfo;


    public int getEmerStatus() {
        return emerStatus;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    public int getTapeStatus() {
        return tapeStatus;
    }

    public void setEmerStatus(int emerStatus) {
        this.emerStatus = emerStatus;
    }

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTapeStatus(int tapeStatus) {
        this.tapeStatus = tapeStatus;
    }

    public int getWomanNightProtectStatus() {
        return womanNightProtectStatus;
    }

    public void setWomanNightProtectStatus(int womanNightProtectStatus) {
        this.womanNightProtectStatus = womanNightProtectStatus;
    }
}
