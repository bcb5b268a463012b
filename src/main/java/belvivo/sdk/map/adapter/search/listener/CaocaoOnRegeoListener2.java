package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;

/**
 * 逆地理编码回调：结果（失败为 null）、状态码（1000 为成功）
 */
public interface CaocaoOnRegeoListener2 {
    void onRegeocodeSearched(CaocaoRegeoResult result, int code);
}
