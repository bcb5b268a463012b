/*
 * Mutable holder of the device, user, location and page values attached to tracking reports. Each
 * value is set and read back as given, with no validation and no defaults beyond null.
 */
package belvivo.sdk.track;

public class TrackInfo {
    //请求参数
    private String requestUrl;
    /**
     * 应用编码（上报为 logic_type）
     */
    private String appCode;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 推送 id（上报为 client_id）
     */
    private String pushId;

    /**
     * 设备 id
     */
    private String deviceId;

    /**
     * 设备指纹
     */
    private String deviceFinger;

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
     * 用户 id（上报为 user_account）
     */
    private String userId;
    /**
     * This class has no setter for this flag, so isEnabled keeps returning true.
     */
    private boolean enabled = true;

    /**
     * requestUrl has no setter in this class and is never assigned here, so this returns null.
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getPushId() {
        return pushId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the value stored by setDeviceFinger.
     */
    public String getFingerprint() {
        return deviceFinger;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Boxed Double, so an unset coordinate reads as null rather than 0.0.
     */
    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPushId(String pushId){
        this.pushId = pushId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceFinger(String deviceFinger) {
        this.deviceFinger = deviceFinger;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
