/*
 * Answers the page's nativeSetPosition call by asking for fine-location permission and replying
 * through the bridge callback with a status code. Without an attached activity it returns without
 * any reply, since no permission dialog can be shown.
 */
package cn.solritix.main.charge.handler;

import android.Manifest;
import android.app.Activity;

import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 请求定位权限
 */
@JsBridgeHandler
public class NativeSetPositionHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeSetPosition";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        Activity activity = getActivity();
        if (activity == null) return;

        if (!PermissionRequest.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequest request = PermissionRequest.with(activity);
            request.permission(Manifest.permission.ACCESS_FINE_LOCATION);
            // The reply arrives later, once the user answers the system dialog: 300 with a message
            // on refusal, 200 on grant.
            request.request(new BaseRequestCallback() {
                @Override
                public void onFail() {
                    super.onFail();
                    function.onCallBack(new JSBResponseEntity(300, "授权未成功").toJsonString());
                }

                @Override
                public void onSuccess() {
                    function.onCallBack(new JSBResponseEntity(200).toJsonString());
                }
            });
        } else {
            // Here 500 means the permission was already held, so no dialog is shown.
            function.onCallBack(new JSBResponseEntity(500, "当前已获取权限").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
