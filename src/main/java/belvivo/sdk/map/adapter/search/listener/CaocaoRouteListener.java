package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;

/**
 * 路线规划回调（状态码 1000 为成功）
 */
public interface CaocaoRouteListener {
    void onDriveRouteSearched(CaocaoDriveRoutePath path, int code);

    void onWalkRouteSearched(CaocaoWalkRoutePath path, int code);
}
