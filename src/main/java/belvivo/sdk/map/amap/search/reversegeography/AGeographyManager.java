/*
 * Runs an asynchronous AMap reverse-geocoding lookup for one coordinate and hands the outcome to
 * the caller's listener, through a single lazily created instance. The query is built from the
 * model's latitude, longitude and radius and sent through a new GeocodeSearch. The SDK callback
 * either converts the result together with the original model, or records a tracking event and
 * reports null with the error code.
 */
package belvivo.sdk.map.amap.search.reversegeography;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.search.utils.AddressInfoCopyUtils;
import belvivo.sdk.track.TrackManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;

/**
 * 逆地理编码
 */
public class AGeographyManager extends CaocaoGeographyManager {

    private static AGeographyManager aGeographyManager;

    private AGeographyManager() {
    }

    /**
     * Creates the instance on first call and returns that same one afterwards.
     */
    public static CaocaoGeographyManager getInstance() {
        if (aGeographyManager == null) {
            aGeographyManager = new AGeographyManager();
        }
        return aGeographyManager;
    }

    @Override
    public void regeocodeSearch(final Context context, final CaocaoRegeoQuery model, final CaocaoOnRegeoListener2 listener) {

        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(model.getLat(), model.getLng()), model.getRadius(), "autonavi");
        query.setExtensions("all");
        GeocodeSearch search = null;
        try {
            // If the search object cannot be created, the method returns and the listener is never
            // called.
            search = new GeocodeSearch(context.getApplicationContext());
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                // Only a non-null result with the success code is converted; any other combination
                // counts as failure.
                if (regeocodeResult != null && code == AMapException.CODE_AMAP_SUCCESS) {
                    listener.onRegeocodeSearched(AddressInfoCopyUtils.transform(regeocodeResult, model), code);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", code + "");
                    // The failure code is recorded as param1 before the listener receives null
                    // with that same code.
                    TrackManager.trackEventWithParams("F1001003", null, params);
                    listener.onRegeocodeSearched(null, code);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Returns immediately; the listener set above runs later, when the SDK delivers the
        // result.
        search.getFromLocationAsyn(query);

    }

}
