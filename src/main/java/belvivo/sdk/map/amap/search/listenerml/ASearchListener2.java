/*
 * Bridges AMap POI list searches to a CaocaoSearchListener2 and returns UXPoi items. Failures are
 * tracked and reported the same way as in ASearchListener. On the success code, the one-argument
 * transform converts the PoiResult. Otherwise an event with the code and the optional city is
 * tracked and null data is delivered. ASearchManager registers the inner listener through
 * getReal().
 */
package belvivo.sdk.map.amap.search.listenerml;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.listenerml.CaocaoSearchMLListener2;
import belvivo.sdk.map.amap.search.utils.AddressInfoCopyUtils;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.track.TrackManager;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.HashMap;

public class ASearchListener2 implements CaocaoSearchMLListener2<ASearchListener2, PoiSearch.OnPoiSearchListener> {
    public static final int SEARCH_SUCCESS_CODE = 1000;
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;

    public ASearchListener2(CaocaoSearchListener2 listener2, String cityCode) {
        // With a null listener the inner listener stays null, and ASearchManager then registers
        // null.
        if (listener2 == null) {
            return;
        }
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                ArrayList<UXPoi> data = null;
                // On success the list comes from the one-argument transform. On failure data stays
                // null.
                if (i == SEARCH_SUCCESS_CODE) {
                    data = AddressInfoCopyUtils.transform(poiResult);
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // param1 holds the code as text, and param2 is added only for a non-empty
                    // cityCode.
                    hashMap.put("param1", i + "");
                    if (!TextUtils.isEmpty(cityCode)) {
                        hashMap.put("param2", "" + cityCode);
                    }
                    TrackManager.trackEventWithParams("F1001002", null, hashMap);
                }
                // Reached on both success and failure, so exactly one callback is made per result.
                listener2.onPoiSearched(data, i);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };

    }

    @Override
    public PoiSearch.OnPoiSearchListener getReal() {
        return mOnPoiSearchListener;
    }

    @Override
    public ASearchListener2 setReal(PoiSearch.OnPoiSearchListener real) {
        mOnPoiSearchListener = real;
        return this;
    }
}
