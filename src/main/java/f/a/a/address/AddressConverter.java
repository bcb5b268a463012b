/*
 * Builds AddressInfo objects from the map SDK's address and search-result models, and copies
 * AddressInfo field by field. toAddressInfo and fromSearchInfo convert from the SDK types.
 * fromSearchInfo also converts each sub-POI by calling itself, and fills a blank address from the
 * title. copyAddress returns a new object, while copyInto overwrites an existing one; both handle
 * the same set of fields. No state is kept, and every method is static.
 */
package f.a.a.address;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import cn.solritix.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressConverter {
    /**
     * Copies only the POI id, coordinates, title, address, city and district fields; type code,
     * entrance and sub-POIs stay at AddressInfo's defaults. A null input returns null.
     */
    public static AddressInfo toAddressInfo(CaocaoAddressInfo address) {
        if (null == address) return null;

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(address.getPoiId());
        addressInfo.setLat(address.getLat());
        addressInfo.setLng(address.getLng());
        addressInfo.setTitle(address.getTitle());
        addressInfo.setAddress(address.getAddress());
        addressInfo.setCityCode(address.getCityCode());
        addressInfo.setCityName(address.getCityName());
        addressInfo.setAdCode(address.getAdCode());
        addressInfo.setAdName(address.getAdName());
        return addressInfo;
    }

    /**
     * Unlike toAddressInfo, there is no null check, so a null argument throws
     * NullPointerException. The same holds for a null entry in the sub-POI list, because each
     * entry is converted by calling this method again.
     */
    public static AddressInfo fromSearchInfo(CaocaoSearchAddressInfo address) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(address.getPoiId());
        addressInfo.setLat(address.getLat());
        addressInfo.setLng(address.getLng());
        addressInfo.setTitle(address.getTitle());
        // A null, empty or whitespace-only address falls back to the title. For example, "   "
        // trims to "" and the title is used, while " X " passes the check and is kept with its
        // spaces.
        if (!TextUtils.isEmpty(address.getAddress()) && !TextUtils.isEmpty(address.getAddress().trim())) {
            addressInfo.setAddress(address.getAddress());
        } else {
            addressInfo.setAddress(address.getTitle());
        }
        addressInfo.setCityCode(address.getCityCode());
        addressInfo.setCityName(address.getCityName());
        addressInfo.setAdCode(address.getAdCode());
        addressInfo.setAdName(address.getAdName());
        addressInfo.setTypeCode(address.getTypeCode());
        addressInfo.setEnter(address.getEnter());
        List<CaocaoSearchAddressInfo> subPois = address.getSubPois();
        // setSubPois is called only when the source has at least one sub-POI. A null or empty list
        // leaves the field as AddressInfo initialises it, instead of setting an empty list.
        if (subPois != null && subPois.size() > 0) {
            ArrayList<AddressInfo> subPoiList = new ArrayList<>();
            for (CaocaoSearchAddressInfo info : subPois) {
                AddressInfo subPoi = fromSearchInfo(info);
                if (subPoi != null) {
                    subPoiList.add(subPoi);
                }
            }
            addressInfo.setSubPois(subPoiList);
        }
        //子POI
        addressInfo.setSubPoiTitle(address.getSubPoiTitle());

        return addressInfo;
    }

    /**
     * Returns a new AddressInfo carrying 24 fields from the source, or null for a null input. The
     * sub-POI list, center, enter and exit are handed to the setters exactly as the getters return
     * them, without converting each entry here.
     */
    public static AddressInfo copyAddress(AddressInfo address) {
        if (null == address) return null;

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(address.getPoiId());
        addressInfo.setLat(address.getLat());
        addressInfo.setLng(address.getLng());
        addressInfo.setTitle(address.getTitle());
        addressInfo.setAddress(address.getAddress());
        addressInfo.setCityCode(address.getCityCode());
        addressInfo.setCityName(address.getCityName());
        addressInfo.setAdCode(address.getAdCode());
        addressInfo.setAdName(address.getAdName());
        addressInfo.setRuleId(address.getRuleId());
        addressInfo.setRecommend(address.isRecommend());
        addressInfo.setRecommendType(address.getRecommendType());
        addressInfo.setSubPoiTitle(address.getSubPoiTitle());
        addressInfo.setSubPois(address.getSubPois());
        addressInfo.setTypeCode(address.getTypeCode());
        addressInfo.setLocationDistance(address.getLocationDistance());
        addressInfo.setCenter(address.getCenter());
        addressInfo.setEnter(address.getEnter());
        addressInfo.setExit(address.getExit());
        addressInfo.setTypeDes(address.getTypeDes());
        addressInfo.setBusinessArea(address.getBusinessArea());
        addressInfo.setSpotCode(address.getSpotCode());
        addressInfo.setSearchKeyword(address.getSearchKeyword());
        addressInfo.setRouteFlag(address.getRouteFlag());
        return addressInfo;
    }

    /**
     * Overwrites the same 24 fields as copyAddress onto an existing target, so target fields
     * outside that set keep their old values. If either argument is null, nothing changes and no
     * error is raised.
     */
    public static void copyInto(AddressInfo source, AddressInfo target) {
        if (null != source && null != target) {
            target.setPoiId(source.getPoiId());
            target.setLat(source.getLat());
            target.setLng(source.getLng());
            target.setTitle(source.getTitle());
            target.setAddress(source.getAddress());
            target.setCityCode(source.getCityCode());
            target.setCityName(source.getCityName());
            target.setAdCode(source.getAdCode());
            target.setAdName(source.getAdName());
            target.setRuleId(source.getRuleId());
            target.setRecommend(source.isRecommend());
            target.setRecommendType(source.getRecommendType());
            target.setSubPoiTitle(source.getSubPoiTitle());
            target.setSubPois(source.getSubPois());
            target.setTypeCode(source.getTypeCode());
            target.setLocationDistance(source.getLocationDistance());
            target.setCenter(source.getCenter());
            target.setEnter(source.getEnter());
            target.setExit(source.getExit());
            target.setTypeDes(source.getTypeDes());
            target.setBusinessArea(source.getBusinessArea());
            target.setSpotCode(source.getSpotCode());
            target.setSearchKeyword(source.getSearchKeyword());
            target.setRouteFlag(source.getRouteFlag());
        }
    }
}
