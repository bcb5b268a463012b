package belvivo.sdk.map.adapter.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoItemSearchListener2;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;

/**
 * POI 搜索与路线规划
 */
public interface CaocaoSearchManager {

    /**
     * @param mode 驾车策略（高德 RouteSearch 的 DRIVING_* 常量）
     */
    void calculateDriveRoute(Context context, CaocaoDriveRouteQuery query, int mode, CaocaoRouteListener listener);

    void calculateWalkRoute(Context context, CaocaoWalkRouteQuery query, CaocaoRouteListener listener);

    void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, CaocaoSearchListener listener);

    void searchPOI(Context context, CaocaoSearchQuery query, CaocaoSearchBound bound, CaocaoSearchListener2 listener);

    void searchPOIById(Context context, String poiId, CaocaoItemSearchListener listener);

    void searchPOIById(Context context, String poiId, CaocaoItemSearchListener2 listener);
}
