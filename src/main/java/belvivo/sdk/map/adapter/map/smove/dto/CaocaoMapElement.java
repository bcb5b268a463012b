/*
 * Serializable record of one map element: number, heading angle, latitude, longitude, icon URL, a
 * CaocaoElementFlag and an optional marker to update. The full constructor builds the flag from
 * the number and icon URL. The shorter constructors delegate to it, passing angle 0 and/or a null
 * icon.
 */
package belvivo.sdk.map.adapter.map.smove.dto;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import java.io.Serializable;

public class CaocaoMapElement implements Serializable {
    private String elementNo;
    private float angle;
    private double lat;
    private double lng;
    private String iconUrl;
    private CaocaoElementFlag flag;
    private CaocaoMarker needUpdateMarker;

    public CaocaoMapElement(String elementNo, float angle, double lat, double lng) {
        this(elementNo, angle, lat, lng, null);
    }

    /**
     * The flag is built only here. Later setElementNo or setIconUrl calls leave it holding the old
     * values, so the two drift apart unless setFlag replaces it.
     */
    public CaocaoMapElement(String elementNo, float angle, double lat, double lng, String iconUrl) {
        this.elementNo = elementNo;
        this.angle = angle;
        this.lat = lat;
        this.lng = lng;
        this.iconUrl = iconUrl;
        this.flag = new CaocaoElementFlag(elementNo, iconUrl);
    }

    /**
     * Delegates with angle 0 and a null icon URL.
     */
    public CaocaoMapElement(String elementNo, double lat, double lng) {
        this(elementNo, 0f, lat, lng, null);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public String getElementNo() {
        return elementNo;
    }

    public void setElementNo(String elementNo) {
        this.elementNo = elementNo;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public CaocaoElementFlag getFlag() {
        return flag;
    }

    public void setFlag(CaocaoElementFlag flag) {
        this.flag = flag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public CaocaoMarker getNeedUpdateMarker() {
        return needUpdateMarker;
    }

    public void setNeedUpdateMarker(CaocaoMarker needUpdateMarker) {
        this.needUpdateMarker = needUpdateMarker;
    }
}
