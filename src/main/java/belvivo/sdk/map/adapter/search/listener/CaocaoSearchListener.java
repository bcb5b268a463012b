package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import java.util.List;

/**
 * POI 搜索回调（状态码 1000 为成功）
 */
public interface CaocaoSearchListener {
    void onPoiSearched(List<CaocaoSearchAddressInfo> data, int code);
}
