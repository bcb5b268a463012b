package com.amap.api.col.s;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.interfaces.IGeocodeSearch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.amap.AMapWebService;

/**
 * STAND-IN for AMap search SDK 9.7.1's GeocodeSearchCore (obfuscated com.amap.api.col.s.bl, the engine behind
 * com.amap.api.services.geocoder.GeocodeSearch), which asks AMap's web service on the internet. This one asks the
 * stand-in web service (standin.amap.AMapWebService, route v3/geocode/regeo) and builds AMap's own result classes;
 * asynchronous answers come on the main thread as AMap's do. Geocoding by name is not served (no caller uses it).
 */
public final class bl implements IGeocodeSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GeocodeSearch.OnGeocodeSearchListener listener;

    public bl(Context context) {
    }

    @Override
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint p = query.getPoint();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", String.format(Locale.US, "%.6f,%.6f", p.getLongitude(), p.getLatitude()));
        params.put("radius", String.valueOf((int) query.getRadius()));
        params.put("extensions", query.getExtensions());
        JSONObject answer;
        try {
            answer = AMapWebService.get("v3/geocode/regeo", params);
        } catch (IOException e) {
            throw new AMapException(AMapException.AMAP_CLIENT_IO_EXCEPTION);
        }
        if (!"1".equals(answer.optString("status"))) {
            throw new AMapException(answer.optString("info"), 1, answer.optString("info"),
                    answer.optInt("infocode", AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR));
        }
        JSONObject regeo = answer.optJSONObject("regeocode");
        JSONObject c = regeo == null ? new JSONObject() : regeo.optJSONObject("addressComponent");
        if (c == null) {
            c = new JSONObject();
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(regeo == null ? "" : regeo.optString("formatted_address"));
        address.setCountry(c.optString("country"));
        address.setProvince(c.optString("province"));
        address.setCity(c.optString("city"));
        address.setCityCode(c.optString("citycode"));
        address.setAdCode(c.optString("adcode"));
        address.setDistrict(c.optString("district"));
        address.setTownship(c.optString("township"));
        JSONObject s = c.optJSONObject("streetNumber");
        if (s != null) {
            StreetNumber number = new StreetNumber();
            number.setStreet(s.optString("street"));
            number.setNumber(s.optString("number"));
            address.setStreetNumber(number);
        }
        List<PoiItem> pois = new ArrayList<>();
        JSONArray list = regeo == null ? null : regeo.optJSONArray("pois");
        for (int i = 0; list != null && i < list.length(); i++) {
            pois.add(bo.poi(list.optJSONObject(i)));
        }
        address.setPois(pois);
        return address;
    }

    @Override
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        throw new AMapException(AMapException.AMAP_CLIENT_UNKNOWN_ERROR);
    }

    @Override
    public void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = new RegeocodeResult(query, getFromLocation(query));
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            final RegeocodeResult r = result;
            final int rc = code;
            handler.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(r, rc);
                }
            });
        }, "regeo").start();
    }

    @Override
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
            }
        });
    }
}
