/*
 * Carries a push message's business type, push type and target URL.
 */
package cn.solritix.common.DTO;

public class PushBusinessData {
    private int bizType;
    private int pushType;
    private String pushUrl;

    /**
     * Leaves both type codes at 0 and the URL null, so the object can be built empty and filled
     * through the setters.
     */
    public PushBusinessData() {
    }

    public int getBizType() {
        return this.bizType;
    }

    public int getPushType() {
        return this.pushType;
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    /**
     * Sets all three fields at once; neither type code is range checked.
     */
    public PushBusinessData(int bizType, int pushType, String pushUrl) {
        this.bizType = bizType;
        this.pushType = pushType;
        this.pushUrl = pushUrl;
    }
}
