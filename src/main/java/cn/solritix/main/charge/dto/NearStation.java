/*
 * Describes one station from the nearby-station query and serves as a map cluster item by exposing
 * its coordinates through getPosition. Identity comes from the stationNo and providerNo pair in
 * equals, not from counts or flags, so two snapshots of the same station compare equal even when
 * availability differs. Plain getters and setters carry the other response fields, and @Keep
 * preserves them under code shrinking.
 */
package cn.solritix.main.charge.dto;

import android.text.TextUtils;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.solritix.main.charge.cluster.ClusterItem;

import java.util.List;

@Keep
public class NearStation implements ClusterItem {
    /**
     * Free and total counts are kept separately for AC and DC guns, with a pile total for each; no
     * relation between them is enforced here.
     */
    private int acGunFree;
    private int acGunTotal;
    private int acPileTotal;
    private int configType;
    private int dcGunFree;
    private int dcGunTotal;
    private int dcPileTotal;
    private String districtCode;
    private boolean hasDiscount;
    private boolean hasInEffectCard;
    private boolean hasRedCoupon;
    private boolean hasStationActivity;
    private boolean hasStationCoupon;
    private boolean isElectricCardStation;
    /**
     * Raw coordinates; getPosition reads them on each call, so setting lat or lng moves the
     * station's cluster position.
     */
    private double lat;
    private double lng;
    private String providerNo;
    private String stationNo;
    private List<String> stationTagList;

    public int getAcGunFree() {
        return acGunFree;
    }

    public int getAcGunTotal() {
        return acGunTotal;
    }

    public int getAcPileTotal() {
        return acPileTotal;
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

    public int getDcPileTotal() {
        return dcPileTotal;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public CaocaoLatLng getPosition() {
        return new CaocaoLatLng(lat, lng);
    }

    public String getProviderNo() {
        return providerNo;
    }

    public String getStationNo() {
        return stationNo;
    }

    public List<String> getStationTagList() {
        return stationTagList;
    }

    /**
     * Boolean getters use the is prefix, so the bean property names are electricCardStation,
     * hasDiscount and so on, matching the setter names.
     */
    public boolean isElectricCardStation() {
        return isElectricCardStation;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public boolean isHasInEffectCard() {
        return hasInEffectCard;
    }

    public boolean isHasRedCoupon() {
        return hasRedCoupon;
    }

    public boolean isHasStationActivity() {
        return hasStationActivity;
    }

    public boolean isHasStationCoupon() {
        return hasStationCoupon;
    }

    public void setAcGunFree(int acGunFree) {
        this.acGunFree = acGunFree;
    }

    public void setAcGunTotal(int acGunTotal) {
        this.acGunTotal = acGunTotal;
    }

    public void setAcPileTotal(int acPileTotal) {
        this.acPileTotal = acPileTotal;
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

    public void setDcPileTotal(int dcPileTotal) {
        this.dcPileTotal = dcPileTotal;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setElectricCardStation(boolean electricCardStation) {
        isElectricCardStation = electricCardStation;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setHasInEffectCard(boolean hasInEffectCard) {
        this.hasInEffectCard = hasInEffectCard;
    }

    public void setHasRedCoupon(boolean hasRedCoupon) {
        this.hasRedCoupon = hasRedCoupon;
    }

    public void setHasStationActivity(boolean hasStationActivity) {
        this.hasStationActivity = hasStationActivity;
    }

    public void setHasStationCoupon(boolean hasStationCoupon) {
        this.hasStationCoupon = hasStationCoupon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public void setStationTagList(List<String> stationTagList) {
        this.stationTagList = stationTagList;
    }

    @Override
    public boolean equals(Object otherObject) {
        boolean isEquals = false;
        if (otherObject instanceof NearStation) {
            NearStation info = (NearStation) otherObject;
            isEquals = TextUtils.equals(info.getStationNo(), stationNo) && TextUtils.equals(info.getProviderNo(), providerNo);
        }
        return isEquals;
    }
}
