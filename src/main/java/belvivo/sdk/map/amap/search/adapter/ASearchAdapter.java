/*
 * Factory through which the map layer gets AMap-backed search objects. Creating the adapter
 * records privacy agreement through SearchPrivacy, so consent is in place before any manager it
 * hands out runs a search. Each createSearchManager call returns a new ASearchManager.
 */
package belvivo.sdk.map.amap.search.adapter;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.adapter.CaocaoSearchAdapter;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoSessionToken;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.search.ASearchManager;
import belvivo.sdk.map.amap.search.privacy.SearchPrivacy;
import belvivo.sdk.map.amap.search.reversegeography.AGeographyManager;

public class ASearchAdapter implements CaocaoSearchAdapter {

    public ASearchAdapter() {
        new SearchPrivacy().operatePrivacy(true);
    }

    @Override
    public CaocaoSearchManager createSearchManager() {
        return new ASearchManager();
    }

    @Override
    public CaocaoSearchQuery createSearchQuery() {
        return new CaocaoSearchQuery();
    }

    @Override
    public CaocaoSearchBound createSearchBound() {
        return new CaocaoSearchBound();
    }

    @Override
    public CaocaoSessionToken createSessionToken() {
        // Session tokens are not provided for AMap, so callers must handle a null token.
        return null;
    }

    @Override
    public CaocaoGeographyManager createGeographyManager() {
        // Unlike the search manager, the geography manager is one shared instance.
        return AGeographyManager.getInstance();
    }

}
