/*
 * Bridges AMap POI list searches to a CaocaoSearchListener. On the success code, the PoiResult is
 * converted to a list of CaocaoSearchAddressInfo. On any other code, a tracking event records the
 * code and, if known, the city, and the caller gets null data. ASearchManager passes the query's
 * city as cityCode and registers the inner listener through getReal().
 */
package belvivo.sdk.map.amap.search.listenerml;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.listenerml.CaocaoSearchMLListener;
import belvivo.sdk.map.amap.search.utils.AddressInfoCopyUtils;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.track.TrackManager;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ASearchListener implements CaocaoSearchMLListener<ASearchListener, PoiSearch.OnPoiSearchListener> {
    public static final int SEARCH_SUCCESS_CODE = 1000;
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;

    /**
     * cityCode is used only for the tracking event on failure. A null listener leaves the inner
     * listener null.
     */
    public ASearchListener(CaocaoSearchListener listener, String cityCode) {
        if (listener == null) {
            return;
        }
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // data stays null on every failure, so the caller must check the code as well as
                // the list.
                ArrayList<CaocaoSearchAddressInfo> data = null;
                if (i == SEARCH_SUCCESS_CODE) {
                    data = AddressInfoCopyUtils.transform(poiResult, null);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The code is stored as text, so for example 1802 becomes "1802". param2 is
                    // added only when cityCode is neither null nor empty.
                    hashMap.put("param1", i + "");
                    if (!TextUtils.isEmpty(cityCode)) {
                        hashMap.put("param2", "" + cityCode);
                    }
                    TrackManager.trackEventWithParams("F1001002", null, hashMap);
                }
                // Called in both branches, so the caller hears once per search, whatever the
                // outcome.
                listener.onPoiSearched(data, i);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };

    }

    /**
     * Left empty: results arrive through the inner AMap listener.
     */
    @Override
    public void onPoiSearched(List<CaocaoSearchAddressInfo> data, int rCode) {

    }

    @Override
    public PoiSearch.OnPoiSearchListener getReal() {
        return mOnPoiSearchListener;
    }

    @Override
    public ASearchListener setReal(PoiSearch.OnPoiSearchListener real) {
        mOnPoiSearchListener = real;
        return this;
    }
}
