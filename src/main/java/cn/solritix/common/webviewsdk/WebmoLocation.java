package cn.solritix.common.webviewsdk;

import java.io.Serializable;

/**
 * 回传给微盟页面的位置(经纬度字符串)
 */
public class WebmoLocation implements Serializable {

    private String longitude;
    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
