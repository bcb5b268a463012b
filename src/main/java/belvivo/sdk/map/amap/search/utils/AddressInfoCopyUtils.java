/*
 * Converts AMap search results (reverse-geocode results, POI search results, POI items and sub-POI
 * items) into this SDK's own models. transform(RegeocodeResult, CaocaoRegeoQuery) fills a
 * CaocaoAddressInfo and a UXRegeocodeAddress side by side and picks a title through
 * setTitleAndPoiId. It converts each nearby POI through transform(PoiItem) and then replaces city
 * code and name with values looked up by district code in RegionCodeManager. POI conversions
 * return null for items whose title or address contains a FilterManager key, so list converters
 * can return fewer items than they receive. The older CaocaoSearchAddressInfo path is marked
 * deprecated beside the UXPoi path.
 */
package belvivo.sdk.map.amap.search.utils;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.base.filter.FilterManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.base.model.UXOpenCity;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;
import belvivo.sdk.map.base.model.UXSubPoi;
import belvivo.sdk.map.base.regioncode.RegionCodeManager;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressInfoCopyUtils {

    /**
     * Returns true when the lowercased title or address contains any filter key as a substring.
     * Only the text is lowercased and keys are compared as given. For example, title "North
     * Station" and key "station" give "north station", which contains the key, so the result is
     * true.
     */
    private static boolean isContainFilterKey(String title, String address) {
        List<String> filterKeys = FilterManager.getFilterList();
        // With no filter list, or an empty one, nothing is ever filtered, so every POI passes.
        if (filterKeys == null || filterKeys.size() == 0) {
            return false;
        }
        // Both texts being empty means there is nothing to match, so the item is kept.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(address)) {
            return false;
        }

        if (title != null) {
            String lowerTitle = title.toLowerCase();
            for (String filterKey : filterKeys) {
                if (lowerTitle.contains(filterKey)) {
                    return true;
                }
            }
        }
        // The address is checked only when no title match was found, since a title hit returns
        // early.
        if (address != null) {
            String lowerAddress = address.toLowerCase();
            for (String filterKey : filterKeys) {
                if (lowerAddress.contains(filterKey)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * First resets city code and name to the origin values, so the result never keeps a stale
     * override. It then replaces them with the RegionCodeManager entry for the ad code, but only
     * when both looked-up values are non-empty. Callers must set origin city code, origin city
     * name and ad code before calling.
     */
    private static void processCityInfo(CaocaoAddressInfo addressInfo) {
        // JSONObject.getString throws when a key is absent. The exception is swallowed here, which
        // leaves the origin values set on the first two lines in place.
        try {
            addressInfo.setCityCode(addressInfo.getOriginCityCode());
            addressInfo.setCityName(addressInfo.getOriginCityName());
            JSONObject regionJson = RegionCodeManager.getInstance().getRegionInfo(addressInfo.getAdCode());
            if (regionJson != null) {
                String cityCode = regionJson.getString("cityCode");
                String cityName = regionJson.getString("cityName");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    addressInfo.setCityCode(cityCode);
                    addressInfo.setCityName(cityName);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Looks up the region entry for a district code and wraps its city code and name. It returns
     * null when there is no entry, when either value is empty, or when the lookup throws. On null,
     * callers keep the city fields they already had.
     */
    private static UXOpenCity processOpenCity(String districtCode) {
        UXOpenCity uxOpenCity = null;
        try {
            JSONObject regionJson = RegionCodeManager.getInstance().getRegionInfo(districtCode);
            if (regionJson != null) {
                String cityCode = regionJson.getString("cityCode");
                String cityName = regionJson.getString("cityName");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    uxOpenCity = new UXOpenCity(cityCode, cityName);
                }
            }

        } catch (Exception e) {
        }
        return uxOpenCity;
    }

    /**
     * 根据AOI（中心点100m以内）、周边最近的poi、路名门牌或格式化地址确定标题，并记录所用策略类型
     */
    public static void setTitleAndPoiId(CaocaoRegeoResult caocaoRegeoResult, double lat, double lng, RegeocodeAddress regeocodeAddress, float judgeDistance) {
        // Strategy types written below: 1 means no AOI was used (no AOI, or an empty name on the
        // first one). 2 means the first AOI's center was not within 100. 3 means the AOI is near
        // and judgeDistance is 0 or less. 4 means the AOI is near, judgeDistance is positive, but
        // there are no POIs. 5 means the nearest POI is at or beyond judgeDistance, so the AOI
        // name is used. 6 means the nearest POI is closer, so its title and id are used.
        CaocaoAddressInfo addressInfo = caocaoRegeoResult.getAddressInfo();
        UXRegeocodeAddress uxRegeocodeAddress = caocaoRegeoResult.getRegeocodeAddress();
        List<AoiItem> aoiItems = regeocodeAddress.getAois();
        List<PoiItem> poiItems = regeocodeAddress.getPois();
        String title = null;
        String poiId = null;
        // Only the first AOI in the list is considered. Later AOIs are ignored even if they are
        // closer.
        if (aoiItems != null && aoiItems.size() > 0) {
            String aoiName = aoiItems.get(0).getAoiName();
            if (!TextUtils.isEmpty(aoiName)) {
                LatLonPoint aoiLatLng = aoiItems.get(0).getAoiCenterPoint();
                // The query point is compared with the AOI center. When transform had no query
                // point, lat and lng are 0 here.
                if (AMapUtils.calculateLineDistance(new CaocaoLatLng(lat, lng), new CaocaoLatLng(aoiLatLng.getLatitude(), aoiLatLng.getLongitude())) < 100) {
                    if (judgeDistance > 0 && (poiItems != null && poiItems.size() > 0)) {
                        // -1000 marks that no POI has been taken yet. The first POI seeds the
                        // choice, and later ones replace it only when strictly closer, so ties
                        // keep the earlier POI. For example, distances 30, 12, 12 select the
                        // second POI at 12.
                        int distance = -1000;
                        for (PoiItem poiItem : poiItems) {
                            if (distance == -1000) {
                                distance = poiItem.getDistance();
                                title = poiItem.getTitle();
                                poiId = poiItem.getPoiId();
                            } else {
                                if (distance > poiItem.getDistance()) {
                                    distance = poiItem.getDistance();
                                    title = poiItem.getTitle();
                                    poiId = poiItem.getPoiId();
                                }
                            }
                        }

                        // Continuing the example, a judgeDistance of 20 gives 12 < 20, which
                        // selects strategy 6 with the POI title and id. A judgeDistance of 10
                        // gives 12 >= 10, which selects strategy 5 with the AOI name.
                        if (distance >= judgeDistance) {
                            addressInfo.setTitle(aoiName);
                            caocaoRegeoResult.setStrategyType(5);
                        } else {
                            addressInfo.setTitle(title);
                            caocaoRegeoResult.setStrategyType(6);
                            addressInfo.setPoiId(poiId);
                        }
                    } else {
                        if (judgeDistance <= 0) {
                            caocaoRegeoResult.setStrategyType(3);
                        } else {
                            caocaoRegeoResult.setStrategyType(4);
                        }

                        addressInfo.setTitle(aoiName);
                    }
                    // The UX model always gets the AOI name on this path, even under strategy 6,
                    // where addressInfo carries the POI title.
                    uxRegeocodeAddress.setTitle(aoiName);

                    // Returning here skips the POI, street and format-address fallbacks below.
                    return;
                } else {
                    caocaoRegeoResult.setStrategyType(2);
                }
            }
        }

        // This is reached with no usable AOI, or with strategy 2 already set. The check keeps a 2
        // from being overwritten by 1, assuming a fresh result starts at 0.
        if (caocaoRegeoResult.getStrategyType() == 0) {
            caocaoRegeoResult.setStrategyType(1);
        }

        // This fallback takes the nearest POI's title with the same first-wins tie rule. It does
        // not set a poiId, so addressInfo has a POI id only under strategy 6.
        if (poiItems != null && poiItems.size() > 0) {
            int distance = -1000;
            for (PoiItem poiItem : poiItems) {
                if (distance == -1000) {
                    distance = poiItem.getDistance();
                    title = poiItem.getTitle();
                } else {
                    if (distance > poiItem.getDistance()) {
                        distance = poiItem.getDistance();
                        title = poiItem.getTitle();
                    }
                }
            }


            uxRegeocodeAddress.setTitle(title);
            addressInfo.setTitle(title);

        } else {
            // The next fallback is street plus house number, joined with no separator. It is used
            // only when the street name is non-empty.
            if (regeocodeAddress.getStreetNumber() != null && !TextUtils.isEmpty(regeocodeAddress.getStreetNumber().getStreet())) {
                String title2 = regeocodeAddress.getStreetNumber().getStreet() + regeocodeAddress.getStreetNumber().getNumber();

                uxRegeocodeAddress.setTitle(title2);
                addressInfo.setTitle(title2);
            } else {
                if (!TextUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
                    String title3 = regeocodeAddress.getFormatAddress();
                    uxRegeocodeAddress.setTitle(title3);
                    addressInfo.setTitle(title3);
                } else {

                    // When no POI, street or formatted address is available, a fixed placeholder
                    // title is used for both models.
                    uxRegeocodeAddress.setTitle("当前位置");
                    addressInfo.setTitle("当前位置");
                }
            }
        }
    }


    /**
     * Returns null when the result or its address is missing. Otherwise it returns a new
     * CaocaoRegeoResult whose two address models are filled from the same AMap address.
     */
    public static CaocaoRegeoResult transform(RegeocodeResult regeocodeResult, CaocaoRegeoQuery caocaoRegeoQuery) {
        if (regeocodeResult == null) {
            return null;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        if (regeocodeAddress == null) {
            return null;
        }
        // Both models are attached to the result before setTitleAndPoiId runs, because that method
        // reads them back through the result's getters.
        CaocaoRegeoResult caocaoReceocodeResult = new CaocaoRegeoResult();
        CaocaoAddressInfo addressInfo = new CaocaoAddressInfo();
        UXRegeocodeAddress uxRegeocodeAddress = new UXRegeocodeAddress();
        caocaoReceocodeResult.setQuery(caocaoRegeoQuery);
        caocaoReceocodeResult.setAddressInfo(addressInfo);
        caocaoReceocodeResult.setRegeocodeAddress(uxRegeocodeAddress);

        RegeocodeQuery regeocodeQuery = regeocodeResult.getRegeocodeQuery();
        // Coordinates stay 0 when the query or its point is missing. Both models then keep their
        // default lat and lng.
        double queryLat = 0;
        double queryLng = 0;
        if (regeocodeQuery != null && regeocodeQuery.getPoint() != null) {
            queryLat = regeocodeQuery.getPoint().getLatitude();
            queryLng = regeocodeQuery.getPoint().getLongitude();
            addressInfo.setLat(regeocodeQuery.getPoint().getLatitude());
            addressInfo.setLng(regeocodeQuery.getPoint().getLongitude());
            uxRegeocodeAddress.setLat(regeocodeQuery.getPoint().getLatitude());
            uxRegeocodeAddress.setLng(regeocodeQuery.getPoint().getLongitude());
        }

        addressInfo.setOriginCityCode(regeocodeAddress.getCityCode());
        uxRegeocodeAddress.setCityCode(regeocodeAddress.getCityCode());
        String city = regeocodeAddress.getCity();
        String district = regeocodeAddress.getDistrict();
        // When the city name is empty but the district is not, the district name stands in as the
        // city name.
        if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            city = district;
        }
        addressInfo.setOriginCityName(city);
        uxRegeocodeAddress.setCityName(city);
        addressInfo.setAdCode(regeocodeAddress.getAdCode());
        uxRegeocodeAddress.setDistrictCode(regeocodeAddress.getAdCode());
        addressInfo.setAdName(district);
        uxRegeocodeAddress.setDistrictName(district);
        addressInfo.setAddress(regeocodeAddress.getFormatAddress());
        uxRegeocodeAddress.setAddress(regeocodeAddress.getFormatAddress());
        // The query must be non-null here, since its judge distance is read. Title selection runs
        // before the street-number and POI copies below and does not depend on them.
        setTitleAndPoiId(caocaoReceocodeResult, queryLat, queryLng, regeocodeAddress, caocaoRegeoQuery.getJudgeDistance());
        uxRegeocodeAddress.setCountryName(regeocodeAddress.getCountry());
        // 当前位置周边路名，门牌
        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
        // Street and number are copied to both models. Only the UX model gets center, direction
        // and distance.
        if (streetNumber != null) {
            addressInfo.setStreet(streetNumber.getStreet());
            addressInfo.setStreetNumber(streetNumber.getNumber());

            UXRegeocodeAddress.StreetNumber uxStreetNumber = new UXRegeocodeAddress.StreetNumber();
            uxRegeocodeAddress.setStreetNumber(uxStreetNumber);
            LatLonPoint latLonPoint = streetNumber.getLatLonPoint();
            if (latLonPoint != null) {
                uxStreetNumber.setCenter(new CaocaoLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }

            uxStreetNumber.setDirection(streetNumber.getDirection());
            uxStreetNumber.setDistance(streetNumber.getDistance());
            uxStreetNumber.setNumber(streetNumber.getNumber());
            uxStreetNumber.setStreet(streetNumber.getStreet());
        }
        addressInfo.setTownship(regeocodeAddress.getTownship());
        uxRegeocodeAddress.setTownship(regeocodeAddress.getTownship());
        addressInfo.setNeighborhood(regeocodeAddress.getNeighborhood());
        uxRegeocodeAddress.setNeighborhood(regeocodeAddress.getNeighborhood());
        addressInfo.setBuilding(regeocodeAddress.getBuilding());
        uxRegeocodeAddress.setBuilding(regeocodeAddress.getBuilding());
        List<PoiItem> poiItems = regeocodeAddress.getPois();
        // Every nearby POI goes through transform(PoiItem), so filtered ones are dropped. If all
        // of them are filtered, the UX model gets an empty list rather than none.
        if (poiItems != null && poiItems.size() > 0) {
            ArrayList<UXPoi> subPois = new ArrayList<>();
            uxRegeocodeAddress.setPois(subPois);
            for (PoiItem poiItem : poiItems) {
                UXPoi subCaocaoAddressInfo = transform(poiItem);
                if (subCaocaoAddressInfo != null) {
                    subPois.add(subCaocaoAddressInfo);
                }
            }
        }

        addressInfo.setProvinceName(regeocodeAddress.getProvince());

        // This must follow the ad code and origin city code and name being set above, since
        // processCityInfo resets from and looks up by them.
        processCityInfo(addressInfo);

        // The UX model's city code and name were copied raw from AMap above. Here they are
        // replaced by the region lookup for the district code, or left as they are when the lookup
        // yields nothing.
        UXOpenCity uxOpenCity = processOpenCity(uxRegeocodeAddress.getDistrictCode());
        if (uxOpenCity != null) {
            uxRegeocodeAddress.setCityCode(uxOpenCity.getCityCode());
            uxRegeocodeAddress.setCityName(uxOpenCity.getCityName());
        }

        return caocaoReceocodeResult;
    }

    /**
     * Returns null for a null sub-item. Otherwise it builds a sub-POI that takes its own id,
     * position, names, description and distance. City, district, province and post code are taken
     * from the parent, so the parent must be fully filled first.
     */
    private static UXSubPoi transformSubPoi(UXPoi uxPoi, SubPoiItem subPoiItem) {
        if (subPoiItem == null) {
            return null;
        }

        UXSubPoi uxSubPoi = new UXSubPoi();
        uxSubPoi.setPoiId(subPoiItem.getPoiId());
        // The parent id links the sub-POI back to the POI it was listed under.
        uxSubPoi.setParentPoiId(uxPoi.getPoiId());

        uxSubPoi.setCityCode(uxPoi.getCityCode());
        uxSubPoi.setCityName(uxPoi.getCityName());
        uxSubPoi.setDistrictCode(uxPoi.getDistrictCode());
        uxSubPoi.setDistrictName(uxPoi.getDistrictName());

        LatLonPoint latLonPoint = subPoiItem.getLatLonPoint();
        if (latLonPoint != null) {
            uxSubPoi.setCenter(new CaocaoLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }

        uxSubPoi.setSubName(subPoiItem.getSubName());
        uxSubPoi.setTitle(subPoiItem.getTitle());
        uxSubPoi.setAddress(subPoiItem.getSnippet());

        uxSubPoi.setProvinceCode(uxPoi.getProvinceCode());
        uxSubPoi.setProvinceName(uxPoi.getProvinceName());

        uxSubPoi.setTypeDes(subPoiItem.getSubTypeDes());
        uxSubPoi.setPostCode(uxPoi.getPostCode());

        uxSubPoi.setDistance(subPoiItem.getDistance());
        return uxSubPoi;
    }

    @Deprecated
    private static List<CaocaoSearchAddressInfo> transformSubPois(CaocaoSearchAddressInfo source, List<SubPoiItem> subPoiItems) {
        // Returns null, not an empty list, when there are no sub-items.
        if (subPoiItems == null || subPoiItems.size() == 0) {
            return null;
        }
        ArrayList<CaocaoSearchAddressInfo> subCaocaoAddressInfos = new ArrayList<CaocaoSearchAddressInfo>();
        for (SubPoiItem subPoiItem : subPoiItems) {
            subCaocaoAddressInfos.add(transform(source, subPoiItem));
        }
        return subCaocaoAddressInfos;
    }

    /**
     * Returns null when there are no sub-items. Null items are skipped, so the list can be shorter
     * than the input.
     */
    private static List<UXSubPoi> transformSubPois(UXPoi uxPoi, List<SubPoiItem> subPoiItems) {
        if (subPoiItems == null || subPoiItems.size() == 0) {
            return null;
        }
        ArrayList<UXSubPoi> subCaocaoAddressInfos = new ArrayList<UXSubPoi>();
        for (SubPoiItem subPoiItem : subPoiItems) {
            UXSubPoi uxSubPoi = transformSubPoi(uxPoi, subPoiItem);
            if (uxSubPoi != null) {
                subCaocaoAddressInfos.add(uxSubPoi);
            }
        }
        return subCaocaoAddressInfos;
    }

    @Deprecated
    public static ArrayList<CaocaoSearchAddressInfo> transform(PoiResult poiResult, String cityCode) {
        // Returns null for a missing or empty POI list. Filtered POIs are dropped, so a non-empty
        // input can still yield an empty list.
        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
            return null;
        }
        ArrayList<CaocaoSearchAddressInfo> caocaoAddressInfos = new ArrayList<CaocaoSearchAddressInfo>();
        for (PoiItem poiItem : poiResult.getPois()) {
            CaocaoSearchAddressInfo caocaoAddressInfo = transform(poiItem, cityCode);
            if (caocaoAddressInfo != null) {
                caocaoAddressInfos.add(caocaoAddressInfo);
            }
        }
        return caocaoAddressInfos;
    }

    /**
     * Same contract as the deprecated overload, but it produces UXPoi items and takes no fallback
     * city code.
     */
    public static ArrayList<UXPoi> transform(PoiResult poiResult) {
        if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
            return null;
        }
        ArrayList<UXPoi> caocaoAddressInfos = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()) {
            UXPoi caocaoAddressInfo = transform(poiItem);
            if (caocaoAddressInfo != null) {
                caocaoAddressInfos.add(caocaoAddressInfo);
            }
        }
        return caocaoAddressInfos;
    }

    @Deprecated
    public static CaocaoSearchAddressInfo transform(PoiItem poiItem, String cityCode) {
        // The enter point replaces the center only when both of its coordinates are strictly
        // positive. For example, an enter point of (0, 121.5) fails the test, and the POI center
        // is used instead. When there is no valid enter point, the POI must have a center point,
        // since its coordinates are read directly.
        if (poiItem == null) {
            return null;
        }
        CaocaoSearchAddressInfo caocaoAddressInfo = new CaocaoSearchAddressInfo();
        caocaoAddressInfo.setPoiId(poiItem.getPoiId());

        LatLonPoint enterPoint = poiItem.getEnter();
        // 入口经纬度有效时优先使用入口点
        boolean hasEnterPoint = enterPoint != null && enterPoint.getLatitude() > 0 && enterPoint.getLongitude() > 0;
        caocaoAddressInfo.setLat(hasEnterPoint ? enterPoint.getLatitude() : poiItem.getLatLonPoint().getLatitude());
        caocaoAddressInfo.setLng(hasEnterPoint ? enterPoint.getLongitude() : poiItem.getLatLonPoint().getLongitude());

        caocaoAddressInfo.setTitle(poiItem.getTitle());
        // An empty snippet makes the title double as the address, so the filter check below always
        // has text to test.
        caocaoAddressInfo.setAddress(TextUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getTitle() : poiItem.getSnippet());

        // The filter runs before the remaining fields are copied, so a dropped item costs no
        // further work.
        if (isContainFilterKey(caocaoAddressInfo.getTitle(), caocaoAddressInfo.getAddress())) {
            return null;
        }

        // The POI's own city code wins. The caller's cityCode is used only when the POI has none.
        caocaoAddressInfo.setOriginCityCode(!TextUtils.isEmpty(poiItem.getCityCode()) ? poiItem.getCityCode() : cityCode);
        caocaoAddressInfo.setOriginCityName(poiItem.getCityName());
        caocaoAddressInfo.setAdCode(poiItem.getAdCode());
        caocaoAddressInfo.setAdName(poiItem.getAdName());
        caocaoAddressInfo.setTypeCode(poiItem.getTypeCode());
        caocaoAddressInfo.setSnippet(poiItem.getSnippet());
        caocaoAddressInfo.setProvinceName(poiItem.getProvinceName());
        // Sub-POIs copy region fields from this item before processCityInfo runs on it. They
        // receive the origin values and compute their own city through processCityInfo.
        caocaoAddressInfo.setSubPois(transformSubPois(caocaoAddressInfo, poiItem.getSubPois()));
        if (hasEnterPoint) {
            caocaoAddressInfo.setEnter(new CaocaoLatLng(enterPoint.getLatitude(), enterPoint.getLongitude()));
        }
        // City code and name end up as the region lookup for the ad code when one exists,
        // otherwise the origin values.
        processCityInfo(caocaoAddressInfo);

        return caocaoAddressInfo;
    }

    /**
     * Returns null for a null item or one caught by the filter keys. Unlike the deprecated
     * overload, center, enter and exit are each copied whenever present, with no positivity check.
     */
    public static UXPoi transform(PoiItem poiItem) {
        if (poiItem == null) {
            return null;
        }
        UXPoi uxPoi = new UXPoi();
        uxPoi.setPoiId(poiItem.getPoiId());

        uxPoi.setCityCode(poiItem.getCityCode());
        uxPoi.setCityName(poiItem.getCityName());
        uxPoi.setDistrictCode(poiItem.getAdCode());
        uxPoi.setDistrictName(poiItem.getAdName());

        LatLonPoint center = poiItem.getLatLonPoint();
        if (center != null) {
            uxPoi.setCenter(new CaocaoLatLng(center.getLatitude(), center.getLongitude()));
        }
        LatLonPoint enter = poiItem.getEnter();
        if (enter != null) {
            uxPoi.setEnter(new CaocaoLatLng(enter.getLatitude(), enter.getLongitude()));
        }

        LatLonPoint exit = poiItem.getExit();
        if (exit != null) {
            uxPoi.setExit(new CaocaoLatLng(exit.getLatitude(), exit.getLongitude()));
        }

        uxPoi.setTitle(poiItem.getTitle());
        // An empty snippet makes the title double as the address, as in the deprecated overload.
        uxPoi.setAddress(TextUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getTitle() : poiItem.getSnippet());

        // The filter check runs after title and address are set, and a partly filled object is
        // discarded.
        if (isContainFilterKey(uxPoi.getTitle(), uxPoi.getAddress())) {
            return null;
        }

        uxPoi.setTypeCode(poiItem.getTypeCode());
        uxPoi.setTypeDes(poiItem.getTypeDes());

        uxPoi.setPostCode(poiItem.getPostcode());

        uxPoi.setProvinceCode(poiItem.getProvinceCode());
        uxPoi.setProvinceName(poiItem.getProvinceName());

        uxPoi.setIndoorMap(poiItem.isIndoorMap());
        uxPoi.setBusinessArea(poiItem.getBusinessArea());
        uxPoi.setTel(poiItem.getTel());
        uxPoi.setWebsite(poiItem.getWebsite());

        uxPoi.setDirection(poiItem.getDirection());
        uxPoi.setDistance(poiItem.getDistance());
        uxPoi.setEmail(poiItem.getEmail());

        IndoorData indoorData = poiItem.getIndoorData();
        if (indoorData != null) {
            UXPoi.IndoorData uxIndoorData = new UXPoi.IndoorData();
            uxPoi.setIndoorData(uxIndoorData);

            uxIndoorData.setFloor(indoorData.getFloor());
            uxIndoorData.setFloorName(indoorData.getFloorName());
            uxIndoorData.setPoiId(indoorData.getPoiId());
        }
        uxPoi.setParkingType(poiItem.getParkingType());

        // Each photo becomes a UXPoi.Photo with title and URL only. No list is set when there are
        // no photos.
        List<Photo> photos = poiItem.getPhotos();
        if (photos != null && photos.size() > 0) {
            ArrayList<UXPoi.Photo> uxPhotos = new ArrayList<>();
            uxPoi.setPhotos(uxPhotos);

            for (Photo photo : photos) {
                UXPoi.Photo uxPhoto = new UXPoi.Photo();
                uxPhotos.add(uxPhoto);
                uxPhoto.setTitle(photo.getTitle());
                uxPhoto.setUrl(photo.getUrl());
            }
        }

        PoiItemExtension poiItemExtension = poiItem.getPoiExtension();
        if (poiItemExtension != null) {
            UXPoi.PoiExtension poiExtension = new UXPoi.PoiExtension();
            uxPoi.setPoiExtension(poiExtension);
            poiExtension.setOpenTime(poiItemExtension.getOpentime());
            poiExtension.setRating(poiItemExtension.getmRating());
        }

        // The city code and name copied from AMap are replaced by the region lookup for the
        // district code when it yields both values.
        UXOpenCity uxOpenCity = processOpenCity(uxPoi.getDistrictCode());
        if (uxOpenCity != null) {
            uxPoi.setCityCode(uxOpenCity.getCityCode());
            uxPoi.setCityName(uxOpenCity.getCityName());
        }

        // Sub-POIs are converted last so they inherit the city values after the open-city override
        // above.
        uxPoi.setSubPois(transformSubPois(uxPoi, poiItem.getSubPois()));
        return uxPoi;
    }

    @Deprecated
    private static CaocaoSearchAddressInfo transform(CaocaoAddressInfo source, SubPoiItem subPoiItem) {
        // Returns null for a null sub-item. The sub-item must have a position, since its
        // coordinates are read directly.
        if (subPoiItem == null) {
            return null;
        }
        CaocaoSearchAddressInfo caocaoAddressInfo = new CaocaoSearchAddressInfo();
        caocaoAddressInfo.setPoiId(subPoiItem.getPoiId());
        caocaoAddressInfo.setLat(subPoiItem.getLatLonPoint().getLatitude());
        caocaoAddressInfo.setLng(subPoiItem.getLatLonPoint().getLongitude());

        caocaoAddressInfo.setTitle(subPoiItem.getTitle());
        caocaoAddressInfo.setAddress(subPoiItem.getSnippet());
        // The sub-item's short name is kept separately from its title.
        caocaoAddressInfo.setSubPoiTitle(subPoiItem.getSubName());

        // All region and locality fields are inherited from the parent entry, not taken from the
        // sub-item.
        caocaoAddressInfo.setOriginCityCode(source.getOriginCityCode());
        caocaoAddressInfo.setOriginCityName(source.getOriginCityName());
        caocaoAddressInfo.setAdCode(source.getAdCode());
        caocaoAddressInfo.setAdName(source.getAdName());
        caocaoAddressInfo.setProvinceName(source.getProvinceName());
        caocaoAddressInfo.setBuilding(source.getBuilding());
        caocaoAddressInfo.setTownship(source.getTownship());
        caocaoAddressInfo.setNeighborhood(source.getNeighborhood());
        caocaoAddressInfo.setCountryName(source.getCountryName());
        // 计算城市code与城市名
        processCityInfo(caocaoAddressInfo);
        return caocaoAddressInfo;
    }
}
