/*
 * Asks for fine location permission when the page calls nativeSetPosition. It requests the
 * permission through PermissionRequest only when it is missing, then answers 200 on grant or 300
 * on refusal. If the permission is already held, it answers 500 instead. Without a live activity
 * nothing is sent back at all.
 */
package cn.solritix.common.h5.handler;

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
 * 设置位置权限
 */
@JsBridgeHandler
public class NativeSetPositionHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeSetPosition";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JSBRequestParams params, final CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        // The permission request needs an Activity, so the call ends here and the page's callback
        // never fires.
        if (null == activity) {
            return;
        }
        if (!PermissionRequest.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRequest requester = PermissionRequest.with(activity);
            requester.permission(Manifest.permission.ACCESS_FINE_LOCATION);
            requester.request(new BaseRequestCallback() {
                @Override
                public void onFail() {
                    // The base class's onFail runs before the 300 response is sent, so any default
                    // failure handling it provides still happens.
                    super.onFail();
                    callBackFunction.onCallBack(new JSBResponseEntity<>(300, "授权未成功").toJsonString());
                }

                @Override
                public void onSuccess() {
                    callBackFunction.onCallBack(new JSBResponseEntity<>(200).toJsonString());
                }
            });
        } else {
            // 500 here marks the permission as already granted, not an error, so callers must not
            // read 500 as a failure for this method.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "当前已获取权限").toJsonString());
        }

    }
}
