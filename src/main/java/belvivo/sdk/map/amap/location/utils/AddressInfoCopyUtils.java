/*
 * Converts an AMap AMapLocation into this SDK's address models, then overrides the city code and
 * name with values from RegionCodeManager looked up by district ad code. transform builds a
 * CaocaoAddressInfo only for successful fixes and keeps AMap's city values in origin fields.
 * transform2 builds a UXLocation for any non-null fix, failures included. Each path ends in its
 * own processCityInfo overload, and both swallow any exception, so a failed region lookup leaves
 * AMap's city values in place.
 */
package belvivo.sdk.map.amap.location.utils;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;

import com.amap.api.location.AMapLocation;

import org.json.JSONObject;

public class AddressInfoCopyUtils {
    /**
     * 按区域编码把高德的 cityCode / cityName 替换为区域信息中的值
     */
    @Deprecated
    private static void processCityInfo(CaocaoAddressInfo addressInfo) {
        // Resetting from the origin fields first makes the result depend only on AMap's values and
        // the region entry, not on what the city fields held before.
        try {
            addressInfo.setCityCode(addressInfo.getOriginCityCode());
            addressInfo.setCityName(addressInfo.getOriginCityName());
            JSONObject jsonObject =
                    RegionCodeManager.getInstance().getRegionInfo(addressInfo.getAdCode());
            if (jsonObject != null) {
                // org.json getString throws when the key is absent; the catch below then keeps the
                // origin values just copied.
                String cityCode = jsonObject.getString("cityCode");
                String cityName = jsonObject.getString("cityName");
                // Both values must be non-empty, so code and name are always replaced together; an
                // entry with a cityCode but an empty cityName changes nothing.
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    addressInfo.setCityCode(cityCode);
                    addressInfo.setCityName(cityName);
                }
            }
        } catch (Exception e) {
            // no_op
        }
    }

    @Deprecated
    public static CaocaoAddressInfo transform(com.amap.api.location.AMapLocation addressInfo) {
        // A null location and a nonzero error code both return null, so the return value alone
        // cannot tell them apart.
        if (addressInfo != null && addressInfo.getErrorCode() == 0) {

            CaocaoAddressInfo legoAddressInfo = new CaocaoAddressInfo();
            legoAddressInfo.setAccuracy(addressInfo.getAccuracy());
            legoAddressInfo.setAdCode(addressInfo.getAdCode());
            legoAddressInfo.setAdName(addressInfo.getDistrict());
            legoAddressInfo.setOriginCityCode(addressInfo.getCityCode());
            legoAddressInfo.setOriginCityName(addressInfo.getCity());
            // Title and address both take AMap's full address string.
            legoAddressInfo.setTitle(addressInfo.getAddress());
            legoAddressInfo.setAddress(addressInfo.getAddress());
            legoAddressInfo.setCountryName(addressInfo.getCountry());
            legoAddressInfo.setLat(addressInfo.getLatitude());
            legoAddressInfo.setLng(addressInfo.getLongitude());
            legoAddressInfo.setPoiName(addressInfo.getPoiName());
            legoAddressInfo.setProvinceName(addressInfo.getProvince());
            legoAddressInfo.setDirection(addressInfo.getBearing());
            legoAddressInfo.setSpeed(addressInfo.getSpeed());
            legoAddressInfo.setStreet(addressInfo.getStreet());
            legoAddressInfo.setStreetNumber(addressInfo.getStreetNum());

            legoAddressInfo.setProvider(addressInfo.getProvider());
            legoAddressInfo.setLocationType(addressInfo.getLocationType());
            // At this point the city values sit only in the origin fields; processCityInfo copies
            // them over and may then replace them with region data.
            processCityInfo(legoAddressInfo);
            return legoAddressInfo;

        }
        return null;
    }

    public static UXLocation transform2(com.amap.api.location.AMapLocation addressInfo) {
        if (addressInfo == null) {
            return null;
        }

        UXLocation location = new UXLocation();
        // Unlike transform, a failed fix still yields an object, carrying AMap's error code and
        // error text.
        location.setErrorCode(addressInfo.getErrorCode());
        location.setErrorInfo(addressInfo.getErrorInfo());
        location.setLat(addressInfo.getLatitude());
        location.setLng(addressInfo.getLongitude());
        location.setLocationDetail(addressInfo.getLocationDetail());
        location.setLocationType(addressInfo.getLocationType());
        location.setAccuracy(addressInfo.getAccuracy());
        location.setDistrictCode(addressInfo.getAdCode());
        location.setDistrictName(addressInfo.getDistrict());
        // AMap's own city values go in first; processCityInfo replaces them only when the region
        // entry has both fields non-empty.
        location.setCityCode(addressInfo.getCityCode());
        location.setCityName(addressInfo.getCity());
        location.setAddress(addressInfo.getAddress());
        location.setAoiName(addressInfo.getAoiName());
        location.setBearing(addressInfo.getBearing());
        location.setBuildingId(addressInfo.getBuildingId());
        location.setConScenario(addressInfo.getConScenario());
        location.setCoordinateType(addressInfo.getCoordType());
        location.setCountryName(addressInfo.getCountry());
        location.setProvince(addressInfo.getProvince());
        location.setDescription(addressInfo.getDescription());
        location.setFloor(addressInfo.getFloor());
        location.setGpsAccuracyStatus(addressInfo.getGpsAccuracyStatus());
        location.setPoiName(addressInfo.getPoiName());
        location.setProvider(addressInfo.getProvider());
        location.setSatellites(addressInfo.getSatellites());
        location.setSpeed(addressInfo.getSpeed());
        location.setStreet(addressInfo.getStreet());
        location.setStreetNum(addressInfo.getStreetNum());
        location.setTrustedLevel(addressInfo.getTrustedLevel());
        processCityInfo(location);
        return location;
    }

    /**
     * There are no origin fields to restore here, so whenever the lookup fails or is incomplete,
     * the AMap city values set in transform2 simply stay.
     */
    private static void processCityInfo(UXLocation uxLocation) {
        try {
            JSONObject jsonObject =
                    RegionCodeManager.getInstance().getRegionInfo(uxLocation.getDistrictCode());
            if (jsonObject != null) {
                String cityCode = jsonObject.getString("cityCode");
                String cityName = jsonObject.getString("cityName");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    uxLocation.setCityCode(cityCode);
                    uxLocation.setCityName(cityName);
                }
            }
        } catch (Exception e) {
            // no_op
        }
    }
}
