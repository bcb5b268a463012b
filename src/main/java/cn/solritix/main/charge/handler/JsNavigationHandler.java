/*
 * Starts navigation through NaviHelper, from the last location stored in AppPrefs to coordinates
 * sent by H5. A start point exists only if some code, such as the location handler's
 * AppPrefs.setLocation, has saved a location earlier.
 */
package cn.solritix.main.charge.handler;

import android.app.Activity;

import belvivo.sdk.basis.tool.utils.JavaTypesHelper;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsNavigationParams;
import cn.solritix.main.charge.support.NaviHelper;
import app.base.AppPrefs;
import cn.solritix.common.sqlDTO.LocationInfo;

/**
 * 第三方地图导航
 */

@JsBridgeHandler
public class JsNavigationHandler extends JSBHandler<JsNavigationParams> {

    public static final String METHOD_NAME = "pileNativeNavigation";

    @Override
    protected void handle(JsNavigationParams data, CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        LocationInfo location = AppPrefs.getLocation();
        // No stored location means there is no start point, so H5 gets code 500 instead.
        if (location == null) {
            // 还没有定位到，没有导航起点
            function.onCallBack(new JSBResponseEntity<>(500, "定位失败").toJsonString());
            return;
        }
        // Destination strings are parsed with a 0.0 fallback, so a missing or unparsable lat or
        // lng becomes 0.0.
        NaviHelper.startNaviByLatLng(new CaocaoLatLng(location.getLat(), location.getLng()),
                new CaocaoLatLng(JavaTypesHelper.toDouble(data.getLat(), 0.0),
                        JavaTypesHelper.toDouble(data.getLng(), 0.0)));
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
