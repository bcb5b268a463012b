/*
 * Plain holder for a location fix: coordinates, bearing, altitude, accuracy, satellite count and
 * the place names resolved for that point. The static copy factory builds an instance from a map
 * SDK CaocaoAddressInfo, and the rest of the class is getters and setters. Unlike AddressInfo, it
 * does not implement Serializable.
 */
package cn.solritix.common.sqlDTO;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

public class LocationInfo {
    private double lat;
    private double lng;
    private String address;
    private String adCode;
    private String adName;
    private String cityCode;
    private String cityName;
    private float bearing;
    private String countryName; // 所在国家名称
    private String poiName;// 所在地点名
    private String provinceName;// 所在省份名称
    private String aoiName; // 获取所在兴趣区域名称
    /**
     * The explicit 0.0 equals the Java default, and copy overwrites it with the source altitude.
     */
    private double altitude = 0.0D; // 高度
    private int satellites; // 定位所用卫星数
    private float accuracy; // 精度

    public LocationInfo() {
    }

    /**
     * Returns null for a null source rather than an empty object, so callers must check for null.
     */
    public static LocationInfo copy(CaocaoAddressInfo address) {
        if (address == null) {
            return null;
        }

        // Each value is read through the source getters into a fresh instance, and the source
        // object is not kept.
        LocationInfo info = new LocationInfo();

        info.setAccuracy(address.getAccuracy());
        info.setAdCode(address.getAdCode());
        info.setAddress(address.getAddress());
        info.setAdName(address.getAdName());
        info.setAltitude(address.getAltitude());
        info.setAoiName(address.getAoiName());
        // This is the only renamed mapping: the source's direction becomes bearing here.
        info.setBearing(address.getDirection());
        info.setCityCode(address.getCityCode());
        info.setCityName(address.getCityName());
        info.setCountryName(address.getCountryName());
        info.setLat(address.getLat());
        info.setLng(address.getLng());
        info.setPoiName(address.getPoiName());
        info.setProvinceName(address.getProvinceName());
        // All fifteen fields are copied; a field added to this class needs a matching line here,
        // or copied instances leave it at its default.
        info.setSatellites(address.getSatellites());

        return info;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getAdName() {
        return this.adName;
    }

    public String getAddress() {
        return this.address;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public String getAoiName() {
        return this.aoiName;
    }

    /**
     * Holds the value copied from the source's direction.
     */
    public float getBearing() {
        return this.bearing;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getPoiName() {
        return this.poiName;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public int getSatellites() {
        return this.satellites;
    }

    /**
     * Setters store values as given with no range checks, so a negative accuracy or an
     * out-of-range latitude is kept unchanged.
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Replaces the 0.0 default; copy always calls this with the source altitude.
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }
}
