/*
 * Bridges the AMap POI-by-ID callback to a CaocaoItemSearchListener. The constructor builds an
 * anonymous OnPoiSearchListener that holds the caller's listener, and ASearchManager registers it
 * on PoiSearch through getReal(). Only single-item results are forwarded; the list callback and
 * this class's own onPoiItemSearched do nothing. setReal can swap in a different AMap listener.
 */
package belvivo.sdk.map.amap.search.listenerml;

import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener;
import belvivo.sdk.map.adapter.search.listenerml.CaocaoItemSearchMLListener;
import belvivo.sdk.map.amap.search.utils.AddressInfoCopyUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

@Deprecated
public class AItemSearchListener implements CaocaoItemSearchMLListener<AItemSearchListener, PoiSearch.OnPoiSearchListener> {

    /**
     * rCode that AMap reports for a successful search; any other value is treated as failure.
     */
    public static final int SEARCH_SUCCESS_CODE = 1000;

    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;

    public AItemSearchListener(CaocaoItemSearchListener itemSearchListener) {
        // A null listener leaves the inner listener null, so getReal() returns null and nothing is
        // registered.
        if (itemSearchListener == null) {
            return;
        }
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiItemSearched(PoiItem result, int rCode) {
                // On success the PoiItem is converted with a null second argument. On any other
                // code the listener gets null data with the original code, so callers must check
                // rCode.
                if (rCode == SEARCH_SUCCESS_CODE) {
                    CaocaoSearchAddressInfo addressInfo = AddressInfoCopyUtils.transform(result, null);
                    itemSearchListener.onPoiItemSearched(addressInfo, rCode);
                } else {
                    itemSearchListener.onPoiItemSearched(null, rCode);
                }
            }

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
            }

        };
    }

    /**
     * Left empty: results reach the caller only through the inner AMap listener.
     */
    @Override
    public void onPoiItemSearched(CaocaoAddressInfo addressInfo, int rCode) {

    }

    @Override
    public PoiSearch.OnPoiSearchListener getReal() {
        return mOnPoiSearchListener;
    }

    @Override
    public AItemSearchListener setReal(PoiSearch.OnPoiSearchListener real) {
        mOnPoiSearchListener = real;
        return this;
    }
}
