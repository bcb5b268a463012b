package cn.solritix.main.charge.handler.response;

import androidx.annotation.Keep;

/**
 * 定位结果（回传给 H5）
 */
@Keep
public class JsUserLocationResponse {

    private String latitude;
    private String longitude;
    private String adCode;
    private String cityCode;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
