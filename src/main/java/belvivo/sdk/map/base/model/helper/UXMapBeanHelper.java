/*
 * Converts an address record from the map SDK into the UXLocation model by copying its fields one
 * to one. The public conversion builds a new UXLocation on each call and returns null for null
 * input.
 */
package belvivo.sdk.map.base.model.helper;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.base.model.UXPoi;

public class UXMapBeanHelper {
    public static UXLocation transformLocation(CaocaoAddressInfo addressInfo) {
        // Null input gives null rather than an empty location, so callers must check the result.
        if (addressInfo == null){
            return null;
        }
        UXLocation uxLocation = new UXLocation();
        uxLocation.setLat(addressInfo.getLat());
        uxLocation.setLng(addressInfo.getLng());
        uxLocation.setLocationType(addressInfo.getLocationType());
        uxLocation.setAccuracy(addressInfo.getAccuracy());
        // District code and name are taken from the record's ad code and ad name.
        uxLocation.setDistrictCode(addressInfo.getAdCode());
        uxLocation.setDistrictName(addressInfo.getAdName());
        uxLocation.setCityCode(addressInfo.getCityCode());
        uxLocation.setCityName(addressInfo.getCityName());
        uxLocation.setAddress(addressInfo.getAddress());
        // The record's direction value is stored as the location's bearing.
        uxLocation.setBearing(addressInfo.getDirection());
        uxLocation.setCountryName(addressInfo.getCountryName());
        uxLocation.setProvince(addressInfo.getProvinceName());
        uxLocation.setPoiName(addressInfo.getPoiName());
        uxLocation.setProvider(addressInfo.getProvider());
        uxLocation.setSpeed(addressInfo.getSpeed());
        uxLocation.setStreet(addressInfo.getStreet());
        uxLocation.setStreetNum(addressInfo.getStreetNumber());
        return uxLocation;
    }

    private static UXPoi transformPoi(CaocaoSearchAddressInfo addressInfo) {
        return null;
    }

    private static UXPoi transformSubPoi(CaocaoSearchAddressInfo addressInfo) {
        return null;
    }
}
