/*
 * Holds values for opening a mini program: an app id, an origin id, a path, an integer type and an
 * alipayUrl string. It keeps them exactly as set with no checks and offers a toString that lists
 * all five.
 */
package cn.belvivo.pay.bean;

public class PayMiniProgramRequestInfo {

    private String appId;
    private String originId;
    private String path;
    /**
     * No meaning is assigned to particular values here. It stays 0 until setMiniProgramType is
     * called.
     */
    private int miniProgramType;
    private String alipayUrl;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getAppId() {
        return appId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPath() {
        return path;
    }

    public void setAlipayUrl(final String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setMiniProgramType(final int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setOriginId(final String originId) {
        this.originId = originId;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, not the alphabetical order used for the accessors.
        return "PayMiniProgramRequestInfo{" +
                "appId='" + appId + '\'' +
                ", originId='" + originId + '\'' +
                ", path='" + path + '\'' +
                ", miniProgramType=" + miniProgramType +
                ", alipayUrl='" + alipayUrl + '\'' +
                '}';
    }
}
