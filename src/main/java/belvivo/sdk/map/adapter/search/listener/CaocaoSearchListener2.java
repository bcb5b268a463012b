package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.UXPoi;

import java.util.List;

/**
 * POI 搜索回调，返回 UXPoi（状态码 1000 为成功）
 */
public interface CaocaoSearchListener2 {
    void onPoiSearched(List<UXPoi> data, int code);
}
