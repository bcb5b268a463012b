package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * pileNativeNavigation 的参数：目的地经纬度
 */
@Keep
public class JsNavigationParams extends JSBRequestParams {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
