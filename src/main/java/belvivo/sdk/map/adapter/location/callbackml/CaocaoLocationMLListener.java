package belvivo.sdk.map.adapter.location.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * map location  location监听器，兼容 BDLocationListener/ AMapLocationListener
 */

public interface CaocaoLocationMLListener<D, T> extends IMapReal<D, T> {

    /**
     * 回调 定位的状态码和结果信息
     */
    void onLocationListener(int errorCode, CaocaoAddressInfo caocaoAddressInfo);

}
