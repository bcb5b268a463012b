package belvivo.sdk.map.adapter.search.reversegeography;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 逆地理编码
 */
public abstract class CaocaoGeographyManager {

    /**
     * 按点逆地理编码时查找周边 POI 的半径（米）
     */
    public static final float DEFAULT_RADIUS = 200f;

    public abstract void regeocodeSearch(Context context, CaocaoRegeoQuery query, CaocaoOnRegeoListener2 listener);

    /**
     * 按点逆地理编码，回调地址信息和查询的点
     */
    public void regeocodeSearch(Context context, final CaocaoLatLng latLng, final CaocaoOnRegeoListener listener) {
        if (latLng == null) {
            return;
        }
        regeocodeSearch(context, new CaocaoRegeoQuery(latLng.getLat(), latLng.getLng(), DEFAULT_RADIUS, 0),
                new CaocaoOnRegeoListener2() {
                    @Override
                    public void onRegeocodeSearched(CaocaoRegeoResult result, int code) {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result == null ? null : result.getAddressInfo(), latLng, code);
                        }
                    }
                });
    }
}
