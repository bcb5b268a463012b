/*
 * Handles the nativeGetUserInfo bridge call. When UserHelper.hasCityCode() is true, it replies
 * with the current user's profile and session token as JSON; otherwise it replies with a 500 error
 * entity, so the page must check the status before reading the data.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.base.AppPrefs;
import app.base.UserHelper;

import cn.solritix.common.DTO.User;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class GetUserInfoHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetUserInfo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        if (UserHelper.hasCityCode()) {
            User user = UserHelper.getCurrentUser();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", user.getUid());
            jsonObject.put("name", user.getUserName());
            jsonObject.put("phone", user.getPhone());
            jsonObject.put("cityCode", AppPrefs.resolveCityCode());
            jsonObject.put("token", user.getToken());
            jsonObject.put("photo", user.getPhoto());
            jsonObject.put("ownerId", user.getOwnerId());
            // userType and appType are fixed strings, "1" and "0", and are the same for every
            // user.
            jsonObject.put("userType", "1");
            jsonObject.put("appType","0");

            callBackFunction.onCallBack(new JSBResponseEntity<>(jsonObject).toJsonString());
        } else {
            // Code 500 with a not-logged-in message; on either branch the callback fires exactly
            // once.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "用户未登录").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

}
