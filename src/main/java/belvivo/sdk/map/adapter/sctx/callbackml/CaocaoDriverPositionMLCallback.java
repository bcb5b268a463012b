package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * <p>
 * 司机对路线管理对象使用的，司机位置采集对象回调
 */
public interface CaocaoDriverPositionMLCallback<D, T> extends IMapReal<D, T> {
    /**
     * 获取司机端位置
     *
     * @return 司机位置
     */
    CaocaoLatLng getDriverPosition();
}
