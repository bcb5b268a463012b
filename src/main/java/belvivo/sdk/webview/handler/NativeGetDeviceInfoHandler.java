/*
 * Answers page script with one JSON snapshot of the device and the app. It covers status bar
 * height, pixel density, model, brand, two identifiers, app and OS versions, and network type,
 * plus the web view id when a web view is attached. Everything is read synchronously in handle and
 * sent in a single success response.
 */
package belvivo.sdk.webview.handler;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class NativeGetDeviceInfoHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetDeviceInfo";

    public NativeGetDeviceInfoHandler() {
    }

    @Override
    protected void handle(JSBRequestParams entity, CallBackFunction function) {
        Context app = CommonUtil.getContext();
        // The status bar height is looked up by name among the framework's own dimen resources in
        // the "android" package.
        int statusBarHeightId = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The value is stored as a float although the lookup returns whole pixels, so 72 px is
        // sent as 72.0.
        float statusBarHeight = app.getResources().getDimensionPixelSize(statusBarHeightId);
        // density is the dp-to-px scale, for example 3.0 on a 480 dpi screen, so the page can
        // divide statusBarHeight by it to get dp: 72 / 3.0 = 24.
        float pixelDensity = app.getResources().getDisplayMetrics().density;


        JSONObject json = new JSONObject();
        json.put("platform", "2");
        json.put("model", MobileInfoUtils.getMobileModel());
        json.put("brand", MobileInfoUtils.getMobileBrand());
        json.put("deviceId", DeviceUtil.getDeviceId());
        // deviceId and uniqueId come from two different DeviceUtil calls and are sent side by
        // side.
        json.put("uniqueId", DeviceUtil.getRandomId());

        json.put("appVersion", VersionUtils.getVersionName(app));
        json.put("osVersion", MobileInfoUtils.getOSVersion());
        json.put("network", DeviceUtil.getNetworkType());

        json.put("statusBarHeight", statusBarHeight);
        json.put("pixelDensity", pixelDensity);
        BridgeWebView webView = getWebView();
        // When no web view is attached, the webviewId key is left out entirely rather than set to
        // null.
        if (webView != null) {
            json.put("webviewId", webView.getWebViewId());
        }
        function.onCallBack(new JSBResponseEntity<>(json).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
