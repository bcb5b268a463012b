/*
 * Holds a fuller description of one charging station: name, address, provider, distance, price,
 * parking fee, tag lists and AC/DC gun counts. Unlike NearStation it implements no cluster
 * interface and keeps Object's identity-based equals, so two instances with the same stationNo are
 * still different to collections. It is a plain getter/setter holder kept whole under code
 * shrinking by @Keep.
 */
package cn.solritix.main.charge.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StationInfo {
    private int acGunFree;
    private int acGunTotal;
    private int configType;
    private int dcGunFree;
    private int dcGunTotal;
    /**
     * One of three string lists, with stationTagList and stationTagNameList declared further down;
     * any of them stays null until set.
     */
    private List<String> discountTagList;
    /**
     * Distance is a float while lat and lng are doubles; it is only stored, never computed here.
     */
    private float distance;
    private boolean hasInEffectCard;
    private boolean hasStationActivity;
    private boolean isElectricCardStation;
    private double lat;
    private double lng;
    /**
     * Parking fee is stored as a String and price as a double, so only price can be used in
     * arithmetic without parsing.
     */
    private String parkingFee;
    private double price;
    private String providerName;

    /**
     * The parkingFee and price accessors sit between the field groups; the remaining fields are
     * declared after them.
     */
    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * providerNo and stationNo form the same pair NearStation.equals compares, though this class
     * does not compare them.
     */
    private String providerNo;
    private String stationAddress;
    private String stationName;
    private String stationNo;
    private List<String> stationTagList;
    private List<String> stationTagNameList;

    public int getAcGunFree() {
        return acGunFree;
    }

    public int getAcGunTotal() {
        return acGunTotal;
    }

    public int getConfigType() {
        return configType;
    }

    public int getDcGunFree() {
        return dcGunFree;
    }

    public int getDcGunTotal() {
        return dcGunTotal;
    }

    public List<String> getDiscountTagList() {
        return discountTagList;
    }

    public float getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public List<String> getStationTagList() {
        return stationTagList;
    }

    public List<String> getStationTagNameList() {
        return stationTagNameList;
    }

    /**
     * Boolean getters use the is prefix, giving bean properties electricCardStation,
     * hasInEffectCard and hasStationActivity to match the setters.
     */
    public boolean isElectricCardStation() {
        return isElectricCardStation;
    }

    public boolean isHasInEffectCard() {
        return hasInEffectCard;
    }

    public boolean isHasStationActivity() {
        return hasStationActivity;
    }

    public void setAcGunFree(int acGunFree) {
        this.acGunFree = acGunFree;
    }

    public void setAcGunTotal(int acGunTotal) {
        this.acGunTotal = acGunTotal;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setDcGunFree(int dcGunFree) {
        this.dcGunFree = dcGunFree;
    }

    public void setDcGunTotal(int dcGunTotal) {
        this.dcGunTotal = dcGunTotal;
    }

    public void setDiscountTagList(List<String> discountTagList) {
        this.discountTagList = discountTagList;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setElectricCardStation(boolean electricCardStation) {
        isElectricCardStation = electricCardStation;
    }

    public void setHasInEffectCard(boolean hasInEffectCard) {
        this.hasInEffectCard = hasInEffectCard;
    }

    public void setHasStationActivity(boolean hasStationActivity) {
        this.hasStationActivity = hasStationActivity;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public void setStationTagList(List<String> stationTagList) {
        this.stationTagList = stationTagList;
    }

    public void setStationTagNameList(List<String> stationTagNameList) {
        this.stationTagNameList = stationTagNameList;
    }
}
