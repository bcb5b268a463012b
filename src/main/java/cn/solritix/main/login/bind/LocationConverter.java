/*
 * Copies the fields of one location fix into a new address-info object; BindCityActivity uses it
 * to save a successful fix to AppPrefs.
 */
package cn.solritix.main.login.bind;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;

public class LocationConverter {
    /**
     * Fields keep their names, except district code and district name, which become adCode and
     * adName; the input must not be null.
     */
    public static CaocaoAddressInfo toAddressInfo(UXLocation uxLocation) {
        CaocaoAddressInfo addressInfo = new CaocaoAddressInfo();
        addressInfo.setAccuracy(uxLocation.getAccuracy());
        addressInfo.setPoiName(uxLocation.getPoiName());
        addressInfo.setLat(uxLocation.getLat());
        addressInfo.setLng(uxLocation.getLng());
        addressInfo.setAddress(uxLocation.getAddress());
        addressInfo.setCityCode(uxLocation.getCityCode());
        addressInfo.setCityName(uxLocation.getCityName());
        addressInfo.setAdCode(uxLocation.getDistrictCode());
        addressInfo.setAdName(uxLocation.getDistrictName());
        addressInfo.setCountryName(uxLocation.getCountryName());
        addressInfo.setAoiName(uxLocation.getAoiName());
        addressInfo.setSatellites(uxLocation.getSatellites());
        addressInfo.setSpeed(uxLocation.getSpeed());
        addressInfo.setStreet(uxLocation.getStreet());
        return addressInfo;
    }
}
