package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * <p>
 * 司机对路线管理对象使用的，司机位置采集对象回调
 */
public interface CaocaoDriverPositionCallback {
    /**
     * 获取司机端位置
     *
     * @return 司机位置
     */
    CaocaoLatLng getDriverPosition();
}
