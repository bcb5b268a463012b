package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

/**
 * 按 Id 查询 POI 的回调（状态码 1000 为成功）
 */
public interface CaocaoItemSearchListener {
    void onPoiItemSearched(CaocaoSearchAddressInfo addressInfo, int code);
}
