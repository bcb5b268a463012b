/*
 * Handles nativeGetLocation by reading the stored location from AppPrefs and replying with its
 * latitude and longitude, or with a 500 error when no location is stored.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.base.AppPrefs;

import cn.solritix.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class NativeGetLocationHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetLocation";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        LocationInfo object = AppPrefs.getCurrentLocation();
        // Null means no stored location; the page gets code 500 with a location-failed message.
        if (object == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "定位失败").toJsonString());
        } else {
            JSONObject data = new JSONObject();
            // Coordinates are sent as strings through String.valueOf, so for example a value of
            // 31.2 goes out as "31.2" and the page must parse it.
            data.put("lat", String.valueOf(object.getLat()));
            data.put("lng", String.valueOf(object.getLng()));
            callBackFunction.onCallBack(new JSBResponseEntity<>(data).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
