package belvivo.sdk.map.adapter.search.adapter;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoSessionToken;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;

/**
 * 搜索模块入口（CCSearch 按地图类型创建）
 */
public interface CaocaoSearchAdapter {

    CaocaoSearchManager createSearchManager();

    CaocaoSearchQuery createSearchQuery();

    CaocaoSearchBound createSearchBound();

    CaocaoSessionToken createSessionToken();

    CaocaoGeographyManager createGeographyManager();
}
