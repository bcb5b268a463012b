package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.UXPoi;

/**
 * 按 Id 查询 POI 的回调，返回 UXPoi（状态码 1000 为成功）
 */
public interface CaocaoItemSearchListener2 {
    void onPoiItemSearched(UXPoi poi, int code);
}
