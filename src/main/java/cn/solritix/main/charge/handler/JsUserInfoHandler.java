/*
 * Answers pileGetUserInfo with the current user's identity, token and app version for the H5 page.
 * User fields are filled only when UserHelper.hasCityCode returns true; sourceType and
 * appVersionName are set on every call.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.response.JsUserInfoResponse;
import app.base.UserHelper;

/**
 * 获取用户信息, 对接h5
 */
@JsBridgeHandler
public class JsUserInfoHandler extends JSBHandler {

    public static final String METHOD_NAME = "pileGetUserInfo";

    @Override
    protected void handle(JSBRequestParams data, CallBackFunction function) {
        LogManager.i("JSBHandler", METHOD_NAME + " data = " + data);
        JsUserInfoResponse response = new JsUserInfoResponse();
        // Each line reads getCurrentUser again; without a city code these fields stay unset in the
        // response.
        if (UserHelper.hasCityCode()) {
            response.setUid(UserHelper.getCurrentUser().getUid());
            response.setToken(UserHelper.getCurrentUser().getToken());
            response.setOwnerId(UserHelper.getCurrentUser().getOwnerId());
            response.setUserName(UserHelper.getCurrentUser().getUserName());
            response.setPhone(UserHelper.getCurrentUser().getPhone());
            // 渠道号传空
            response.setSourceCode("");
        }
        // The same fixed source-type string is sent on every call, whatever the user state.
        response.setSourceType("00040300");
        response.setAppVersionName(VersionUtils.getVersionName(getContext()));
        JSBResponseEntity entity = new JSBResponseEntity();
        entity.setData(response);
        // 响应中含有 token, 不写入日志
        LogManager.i("JSBHandler", "pileGetUserInfo handle callback");

        function.onCallBack(entity.toJsonString());
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
