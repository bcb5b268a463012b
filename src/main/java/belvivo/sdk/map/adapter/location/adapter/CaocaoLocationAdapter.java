/*
 * Factory interface that creates a location manager and turns either caller listener type into a
 * CaocaoLocationMLListener.
 */
package belvivo.sdk.map.adapter.location.adapter;

import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.location.callbackml.CaocaoLocationMLListener;

/**
 * 封装的定位Adapter ,提供定位相关获取元素的封装
 * 1. 定位管理类
 * 2. 定位监听器
 */
public interface CaocaoLocationAdapter {

    /**
     * 创建 定位管理器对象
     */
    CaocaoLocationManager createLocationManager();

    @Deprecated
    CaocaoLocationMLListener createLocationMLListener(CaocaoLocationListener listener);


    /**
     * Counterpart of the deprecated method above, for listeners that receive a UXLocation instead
     * of an error code and CaocaoAddressInfo.
     */
    CaocaoLocationMLListener createLocationListener2(CaocaoLocationListener2 listener);

}
