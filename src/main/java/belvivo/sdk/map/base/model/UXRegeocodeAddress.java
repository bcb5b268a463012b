/*
 * Bean for an address record at one point: a lat/lng pair as doubles, address, title and
 * administrative names and codes, plus lists of AOIs, business areas, crossroads and UXPoi
 * entries, and one StreetNumber. Four static nested beans describe the list and street-number
 * items, each holding its own CaocaoLatLng center where it has one. Accessors only assign and
 * return; lists and nested objects are stored by reference and may be null.
 */
package belvivo.sdk.map.base.model;

import java.util.List;

/**
 * Fields mix private ones (building, businessAreas, neighborhood, streetNumber, township) with
 * package-private ones, so same-package code can bypass the setters only for the latter.
 */
public class UXRegeocodeAddress {
    String address;
    List<AoiItem> aois;
    private String building;
    private List<BusinessArea> businessAreas;
    String cityCode;
    String cityName;
    String countryName;
    List<Crossroad> crossroads;
    String districtCode;
    String districtName;
    /**
     * Position held as two doubles, unlike the nested items, which use CaocaoLatLng; both read 0.0
     * when unset.
     */
    double lat;
    double lng;
    private String neighborhood;
    /**
     * Reuses the UXPoi bean, so each entry carries its own subPois, photos and indoor data.
     */
    List<UXPoi> pois;
    /**
     * A StreetNumber object, not a String as in CaocaoAddressInfo; null until setStreetNumber
     * runs.
     */
    private StreetNumber streetNumber;
    String title;
    private String township;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    public List<AoiItem> getAois() {
        return aois;
    }

    public String getBuilding() {
        return building;
    }

    /**
     * Getter and setter for businessAreas reach a private field, unlike aois or crossroads.
     */
    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<Crossroad> getCrossroads() {
        return crossroads;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public List<UXPoi> getPois() {
        return pois;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getTownship() {
        return township;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAois(List<AoiItem> aois) {
        this.aois = aois;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setBusinessAreas(List<BusinessArea> businessAreas) {
        this.businessAreas = businessAreas;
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

    public void setCrossroads(List<Crossroad> crossroads) {
        this.crossroads = crossroads;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Setting lat and lng are separate calls; a reader between them sees a half-updated position.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPois(List<UXPoi> pois) {
        this.pois = pois;
    }

    public void setStreetNumber(StreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    /**
     * One AOI: area as a float, id, name, a CaocaoLatLng center and a district code; area has no
     * unit fixed here and reads 0.0 when unset.
     */
    public static class AoiItem {
        float aoiArea;
        String aoiId;
        String aoiName;
        CaocaoLatLng center;
        String districtCode;

        public float getAoiArea() {
            return aoiArea;
        }

        public String getAoiId() {
            return aoiId;
        }

        public String getAoiName() {
            return aoiName;
        }

        public CaocaoLatLng getCenter() {
            return center;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setAoiArea(float aoiArea) {
            this.aoiArea = aoiArea;
        }

        public void setAoiId(String aoiId) {
            this.aoiId = aoiId;
        }

        public void setAoiName(String aoiName) {
            this.aoiName = aoiName;
        }

        public void setCenter(CaocaoLatLng center) {
            this.center = center;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }
    }

    /**
     * Business area as a name with a center point; either can be null.
     */
    public static class BusinessArea {
        CaocaoLatLng center;
        String name;

        public CaocaoLatLng getCenter() {
            return center;
        }

        public String getName() {
            return name;
        }

        public void setCenter(CaocaoLatLng center) {
            this.center = center;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Groups street, number, direction text and a float distance with a center; UXPoi and UXSubPoi
     * keep distance as an int instead.
     */
    public static class StreetNumber {
        CaocaoLatLng center;
        String direction;
        /**
         * Float with no unit fixed by this class; 0.0 when unset.
         */
        float distance;
        String number;
        String street;

        public CaocaoLatLng getCenter() {
            return center;
        }

        public String getDirection() {
            return direction;
        }

        public float getDistance() {
            return distance;
        }

        public String getNumber() {
            return number;
        }

        public String getStreet() {
            return street;
        }

        public void setCenter(CaocaoLatLng center) {
            this.center = center;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }

    /**
     * Two roads, each as an id and name pair, plus a direction string and float distance; it has
     * no center field, unlike the other nested items.
     */
    public static class Crossroad {
        String direction;
        float distance;
        /**
         * First and second road pairs are set independently; nothing orders them or checks that
         * they differ.
         */
        String firstRoadId;
        String firstRoadName;
        String secondRoadId;
        String secondRoadName;

        public String getDirection() {
            return direction;
        }

        public float getDistance() {
            return distance;
        }

        public String getFirstRoadId() {
            return firstRoadId;
        }

        public String getFirstRoadName() {
            return firstRoadName;
        }

        public String getSecondRoadId() {
            return secondRoadId;
        }

        public String getSecondRoadName() {
            return secondRoadName;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDistance(float distance) {
            // Same float type and 0.0 default as StreetNumber's distance.
            this.distance = distance;
        }

        public void setFirstRoadId(String firstRoadId) {
            this.firstRoadId = firstRoadId;
        }

        public void setFirstRoadName(String firstRoadName) {
            this.firstRoadName = firstRoadName;
        }

        public void setSecondRoadId(String secondRoadId) {
            this.secondRoadId = secondRoadId;
        }

        public void setSecondRoadName(String secondRoadName) {
            this.secondRoadName = secondRoadName;
        }
    }
}
