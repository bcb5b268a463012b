package belvivo.sdk.map.adapter.location.callback;

import belvivo.sdk.map.base.model.UXLocation;

/**
 * location监听器，返回UXLocation
 */

public interface CaocaoLocationListener2 {

    /**
     * 回调 定位结果信息
     * 属性原子化的地址封装
     */
    void onLocationListener(UXLocation location);
}
