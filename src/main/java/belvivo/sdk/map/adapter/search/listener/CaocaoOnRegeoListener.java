package belvivo.sdk.map.adapter.search.listener;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 逆地理编码回调：地址（失败为 null）、查询的点、状态码（1000 为成功）
 */
public interface CaocaoOnRegeoListener {
    void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code);
}
