/*
 * Handles nativeLogout by calling SessionExpireHelper.notifyTokenExpire(0, null), the same call
 * LoginHandler uses on its default path, then replying with an empty success entity.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.auth.session.SessionExpireHelper;

@JsBridgeHandler
public class LogoutHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeLogout";

    @Override
    protected void handle(JSBRequestParams JSBRequestParams, CallBackFunction callBackFunction) {
        SessionExpireHelper.notifyTokenExpire(0, null);
        // The reply is sent as soon as the notify call returns, without checking its outcome.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

}
