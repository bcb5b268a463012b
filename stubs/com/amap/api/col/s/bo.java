package com.amap.api.col.s;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.interfaces.IPoiSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.amap.AMapWebService;

/**
 * STAND-IN for AMap search SDK 9.7.1's PoiSearchCore (obfuscated com.amap.api.col.s.bo, the engine behind
 * com.amap.api.services.poisearch.PoiSearch), which asks AMap's web service on the internet. This one asks the
 * stand-in web service (standin.amap.AMapWebService: v3/place/around for a circle bound, v3/place/text otherwise,
 * v3/place/detail by id) and builds AMap's own result classes; asynchronous answers come on the main thread.
 */
public final class bo implements IPoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;
    private String language = PoiSearch.CHINESE;

    public bo(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public PoiResult searchPOI() throws AMapException {
        if (query == null || (isEmpty(query.getQueryString()) && isEmpty(query.getCategory()))) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.getQueryString());
        params.put("types", query.getCategory());
        params.put("page", String.valueOf(Math.max(1, query.getPageNum())));
        params.put("offset", String.valueOf(query.getPageSize()));
        params.put("extensions", query.getExtensions());
        String path;
        if (bound != null && PoiSearch.SearchBound.BOUND_SHAPE.equals(bound.getShape())) {
            path = "v3/place/around";
            params.put("location", point(bound.getCenter()));
            params.put("radius", String.valueOf(bound.getRange()));
            params.put("sortrule", bound.isDistanceSort() ? "distance" : "weight");
        } else {
            path = "v3/place/text";
            params.put("city", query.getCity());
            params.put("citylimit", String.valueOf(query.getCityLimit()));
        }
        JSONObject answer = call(path, params);
        ArrayList<PoiItem> pois = new ArrayList<>();
        JSONArray list = answer.optJSONArray("pois");
        for (int i = 0; list != null && i < list.length(); i++) {
            pois.add(poi(list.optJSONObject(i)));
        }
        int count = answer.optInt("count");
        int size = Math.max(1, query.getPageSize());
        return PoiResult.createPagedResult(query, bound, new ArrayList<String>(), new ArrayList<SuggestionCity>(),
                size, (count + size - 1) / size, pois);
    }

    @Override
    public void searchPOIAsyn() {
        new Thread(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = searchPOI();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            final PoiResult r = result;
            final int rc = code;
            handler.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(r, rc);
                }
            });
        }, "poi-search").start();
    }

    @Override
    public PoiItem searchPOIId(String id) throws AMapException {
        if (isEmpty(id)) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        JSONArray list = call("v3/place/detail", params).optJSONArray("pois");
        return list == null || list.length() == 0 ? null : poi(list.optJSONObject(0));
    }

    @Override
    public void searchPOIIdAsyn(final String id) {
        new Thread(() -> {
            PoiItem item = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                item = searchPOIId(id);
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            final PoiItem r = item;
            final int rc = code;
            handler.post(() -> {
                if (listener != null) {
                    listener.onPoiItemSearched(r, rc);
                }
            });
        }, "poi-id-search").start();
    }

    @Override
    public void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Override
    public PoiSearch.Query getQuery() {
        return query;
    }

    @Override
    public PoiSearch.SearchBound getBound() {
        return bound;
    }

    private static JSONObject call(String path, Map<String, String> params) throws AMapException {
        JSONObject answer;
        try {
            answer = AMapWebService.get(path, params);
        } catch (IOException e) {
            throw new AMapException(AMapException.AMAP_CLIENT_IO_EXCEPTION);
        }
        if (!"1".equals(answer.optString("status"))) {
            throw new AMapException(answer.optString("info"), 1, answer.optString("info"),
                    answer.optInt("infocode", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR));
        }
        return answer;
    }

    /** An AMap web service POI ({"id","name","location":"lng,lat","address",...}) as AMap's PoiItem. */
    static PoiItem poi(JSONObject p) {
        String[] lngLat = p.optString("location", "0,0").split(",");
        PoiItem item = new PoiItem(p.optString("id"), new LatLonPoint(Double.parseDouble(lngLat[1]),
                Double.parseDouble(lngLat[0])), p.optString("name"), p.optString("address"));
        item.setTypeDes(p.optString("type"));
        item.setProvinceName(p.optString("pname"));
        item.setCityName(p.optString("cityname"));
        item.setAdName(p.optString("adname"));
        item.setCityCode(p.optString("citycode"));
        item.setAdCode(p.optString("adcode"));
        if (p.has("distance")) {
            item.setDistance(p.optInt("distance"));
        }
        return item;
    }

    private static String point(LatLonPoint p) {
        return String.format(Locale.US, "%.6f,%.6f", p.getLongitude(), p.getLatitude());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
