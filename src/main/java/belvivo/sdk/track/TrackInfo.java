package belvivo.sdk.track;

public class TrackInfo {
    //请求参数
    private String requestUrl;
    /**
     * 事件id
     */
    private String eventId;

    /**
     * 事件CODE
     */
    private String eventCode;

    /**
     * 扩展字段
     */
    private String extra;

    private String pageId;

    /**
     * 页面URL
     */
    private String pageUrl;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 页面CODE
     */
    private String pageCode;
    private boolean enabled = true;

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
