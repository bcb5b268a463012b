/*
 * Bean for a child POI held in UXPoi.subPois, with its own poiId, a parentPoiId, names and codes
 * for province, city and district, a CaocaoLatLng center, an int distance and descriptive strings.
 * Fields are package-private and the accessors only assign and return, with no checks.
 */
package belvivo.sdk.map.base.model;

/**
 * No constructor is declared, so references start null and distance starts at 0.
 */
public class UXSubPoi {
    String address;
    CaocaoLatLng center;
    String cityCode;
    String cityName;
    /**
     * Int like UXPoi.distance; 0 when unset, so an unset value looks like a real zero.
     */
    int distance;
    String districtCode;
    String districtName;
    /**
     * Stored as given; nothing in these beans fills it from, or checks it against, the containing
     * UXPoi's poiId.
     */
    String parentPoiId;
    String poiId;
    String postCode;
    String provinceCode;
    String provinceName;
    /**
     * subName is kept next to title; neither is derived from the other.
     */
    String subName;
    String title;
    String typeDes;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored CaocaoLatLng reference, null until setCenter runs.
     */
    public CaocaoLatLng getCenter() {
        return center;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getParentPoiId() {
        return parentPoiId;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSubName() {
        return subName;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setParentPoiId(String parentPoiId) {
        this.parentPoiId = parentPoiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }
}
