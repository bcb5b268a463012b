/*
 * JS bridge handler that answers the page's natvieGetCCCXParams call with a JSON object of app
 * context: city codes, app version, device finger and OAID, plus the current user's uid, phone and
 * token when UserHelper.hasCityCode() is true. The static builder is public, so native code can
 * get the same object without a bridge call. handle only wraps that object in a JSBResponseEntity
 * and returns it through the callback.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.device.oaid.OaidReporter;

import cn.solritix.common.DTO.User;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class GetCCCXParamsHandler extends JSBHandler {

    private static final String METHOD_NAME = "natvieGetCCCXParams";


    /**
     * Builds a new object on every call, so each response reads the prefs and helpers again.
     */
    public static JSONObject getCCCXParamsObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityCode", AppPrefs.resolveCityCode());
        jsonObject.put("locPreferCityCode", AppPrefs.getBestCityCode());
        jsonObject.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
        jsonObject.put("szlmDeviceId", UXDefaultDeviceFingerManager.getFinger());
        jsonObject.put("currentLocationCityCode", AppPrefs.getPlaceholderCode());
        jsonObject.put("oaid", OaidReporter.getOaid());
        jsonObject.put("liveCityCode", UserHelper.getLiveCityCode());
        // User fields are added only when this check passes; otherwise the object carries only the
        // device and city keys.
        if (UserHelper.hasCityCode()) {
            User user = UserHelper.getCurrentUser();
            jsonObject.put("uid", user.getUid());
            jsonObject.put("phone", user.getPhone());
            jsonObject.put("token", user.getToken());
        }
        return jsonObject;
    }

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        JSONObject jsonObject = getCCCXParamsObject();
        callBackFunction.onCallBack(new JSBResponseEntity<>(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

}
