/*
 * Bridges the AMap POI-by-ID callback to a CaocaoItemSearchListener2 and hands back a UXPoi
 * instead of a CaocaoSearchAddressInfo. ASearchManager registers the inner listener built here
 * through getReal(). Only single-item results are forwarded, and the list callback is ignored.
 */
package belvivo.sdk.map.amap.search.listenerml;

import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener2;
import belvivo.sdk.map.adapter.search.listenerml.CaocaoItemSearchMLListener2;
import belvivo.sdk.map.amap.search.utils.AddressInfoCopyUtils;
import belvivo.sdk.map.base.model.UXPoi;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public class AItemSearchListener2 implements CaocaoItemSearchMLListener2<AItemSearchListener2, PoiSearch.OnPoiSearchListener> {

    public static final int SEARCH_SUCCESS_CODE = 1000;

    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;

    public AItemSearchListener2(CaocaoItemSearchListener2 itemSearchListener2) {
        // With a null listener the inner listener stays null, and getReal() returns null.
        if (itemSearchListener2 == null) {
            return;
        }
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem result, int rCode) {
                // Uses the one-argument transform that yields a UXPoi. On failure the listener
                // gets null with the original code.
                if (rCode == SEARCH_SUCCESS_CODE) {
                    UXPoi poi = AddressInfoCopyUtils.transform(result);
                    itemSearchListener2.onPoiItemSearched(poi, rCode);
                } else {
                    itemSearchListener2.onPoiItemSearched(null, rCode);
                }
            }
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
            }

        };
    }

    /**
     * Returns null if the constructor got a null listener.
     */
    @Override
    public PoiSearch.OnPoiSearchListener getReal() {
        return mOnPoiSearchListener;
    }

    @Override
    public AItemSearchListener2 setReal(PoiSearch.OnPoiSearchListener real) {
        mOnPoiSearchListener = real;
        return this;
    }
}
