/*
 * Answers nativeGetLocationInfo with a reverse-geocoded address for the location saved in
 * AppPrefs. With a saved location it runs a regeocode search and replies with the address info on
 * result code 1000, or with 500 for any other code. With no saved location it replies 300 when
 * fine-location permission is missing and 500 when it is granted. It never starts a new location
 * fix itself.
 */
package cn.solritix.main.charge.handler;

import android.Manifest;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.sqlDTO.LocationInfo;
import app.base.AppPrefs;

/**
 * 获取当前定位的地址信息
 */

@JsBridgeHandler
public class NativeLocatinHandler extends JSBHandler{

    /**
     * Bridge name, returned by getMethodName.
     */
    private static final String GET_LOCATION_INFO="nativeGetLocationInfo";

    @Override
    protected void handle(JSBRequestParams data, final CallBackFunction callBack) {
        LocationInfo info = AppPrefs.getLocation();
        // Only the stored location is used, so its age depends on whichever code last saved it.
        if (info != null){
            CaocaoLatLng latLng=new CaocaoLatLng(info.getLat(),info.getLng());
            CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(),latLng, new CaocaoOnRegeoListener() {
                @Override
                public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng caocaoLatLng, int i) {
                    // Only 1000 counts as success; any other code gets the same 500 reply as a
                    // missing location.
                    if (i == 1000){
                        callBack.onCallBack(new JSBResponseEntity<>(addressInfo).toJsonString());
                    } else {
                        callBack.onCallBack(new JSBResponseEntity<>(500,"定位失败").toJsonString());
                    }
                }
            });
        } else {
            // 判断定位权限是否开启
            boolean hasLocationPermission = PermissionRequest.hasPermission(CommonUtil.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Permission is checked only to choose the error code, so H5 can tell a missing
            // permission (300) from a failed location (500).
            if (! hasLocationPermission){
                callBack.onCallBack(new JSBResponseEntity<>(300,"没有定位权限").toJsonString());
            } else {
                callBack.onCallBack(new JSBResponseEntity<>(500,"定位失败").toJsonString());
            }
        }
    }

    @Override
    public String getMethodName() {
        return GET_LOCATION_INFO;
    }
}
