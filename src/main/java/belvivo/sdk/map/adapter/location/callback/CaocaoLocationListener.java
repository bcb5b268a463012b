package belvivo.sdk.map.adapter.location.callback;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * location监听器，兼容 BDLocationListener/ AMapLocationListener
 */

public interface CaocaoLocationListener {

    /**
     * 回调 定位的状态码和结果信息
     */
    void onLocationListener(int errorCode, CaocaoAddressInfo locationInfo);
}
