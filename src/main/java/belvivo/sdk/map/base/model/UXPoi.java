/*
 * Bean for one POI: identity, names and codes for province, city and district, contact details,
 * CaocaoLatLng points, indoor data, photos, an extension with opening time and rating, and a list
 * of UXSubPoi children. Fields carry no access modifier, so code in the same package can read and
 * write them without the accessors. Three static nested beans hold the indoor, photo and extension
 * parts; none of the classes check or copy what they are given.
 */
package belvivo.sdk.map.base.model;

import java.util.List;

/**
 * No constructor is declared, so a new instance has null references, distance 0 and isIndoorMap
 * false.
 */
public class UXPoi {

    String address;
    String businessArea;
    CaocaoLatLng center;
    String cityCode;
    String cityName;
    /**
     * Kept as a String, not a number, so any text the producer supplies is stored unparsed.
     */
    String direction;
    /**
     * Int with no unit fixed by this class; 0 both when unset and for a real zero.
     */
    int distance;
    String districtCode;
    String districtName;
    String email;
    /**
     * Enter and exit are separate CaocaoLatLng references from center, each null until set.
     */
    CaocaoLatLng enter;
    CaocaoLatLng exit;
    /**
     * Stored regardless of isIndoorMap; the flag and this object are set by separate calls and
     * nothing keeps them consistent.
     */
    IndoorData indoorData;
    boolean isIndoorMap;
    String parkingType;
    /**
     * Lists are kept by reference: the caller's list, including later changes to it, is what
     * getPhotos and getSubPois return.
     */
    List<Photo> photos;
    PoiExtension poiExtension;
    String poiId;
    String postCode;
    String provinceCode;
    String provinceName;
    /**
     * Children are UXSubPoi, a distinct type whose parentPoiId field is not filled or checked
     * here.
     */
    List<UXSubPoi> subPois;
    String tel;
    String title;
    String typeCode;
    String typeDes;
    String website;

    public String getAddress() {
        return address;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDirection() {
        return direction;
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

    public String getEmail() {
        return email;
    }

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public CaocaoLatLng getExit() {
        return exit;
    }

    public IndoorData getIndoorData() {
        return indoorData;
    }

    public String getParkingType() {
        return parkingType;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public PoiExtension getPoiExtension() {
        return poiExtension;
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

    public List<UXSubPoi> getSubPois() {
        return subPois;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Boolean getter uses the is prefix, and the matching setter is setIndoorMap.
     */
    public boolean isIndoorMap() {
        return isIndoorMap;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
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

    public void setDirection(String direction) {
        this.direction = direction;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public void setExit(CaocaoLatLng exit) {
        this.exit = exit;
    }

    public void setIndoorData(IndoorData indoorData) {
        this.indoorData = indoorData;
    }

    public void setIndoorMap(boolean indoorMap) {
        isIndoorMap = indoorMap;
    }

    public void setParkingType(String parkingType) {
        this.parkingType = parkingType;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setPoiExtension(PoiExtension poiExtension) {
        this.poiExtension = poiExtension;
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

    public void setSubPois(List<UXSubPoi> subPois) {
        this.subPois = subPois;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Indoor location of a POI: an int floor, a floor name string and its own poiId, independent
     * of the outer poiId.
     */
    public static class IndoorData {
        int floor;
        String floorName;
        /**
         * Nothing ties this poiId to UXPoi.poiId; both are set separately.
         */
        String poiId;

        public int getFloor() {
            return floor;
        }

        public String getFloorName() {
            return floorName;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
    }

    /**
     * Title and url of one photo, both plain strings with no format check.
     */
    public static class Photo {
        String title;
        String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Opening time and rating are both strings, so a rating is not parsed as a number here.
     */
    public static class PoiExtension {
        String openTime;
        String rating;

        public String getOpenTime() {
            return openTime;
        }

        public String getRating() {
            return rating;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }
}
