/*
 * Answers the web page's nativeGetSelectedCity bridge call with the city stored in AppPrefs,
 * returning its code and name, or status 500 when no usable selection exists.
 */
package cn.solritix.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.module.check.cityselect.CityModel;

import com.alibaba.fastjson.JSONObject;

import app.base.AppPrefs;

@JsBridgeHandler
public class NativeGetSelectedCityHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeGetSelectedCity";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        // A stored model only counts as a selection when its city code is non-empty; a model with
        // a name but a blank code is treated like no selection at all.
        CityModel model = AppPrefs.getSelectedCity();
        if(model !=null && !TextUtils.isEmpty(model.getCityCode())){
            JSONObject object = new JSONObject();
            object.put("cityCode",model.getCityCode());
            object.put("cityName",model.getCityName());
            // The payload is a JSON object with the keys cityCode and cityName, which the page
            // reads from the response entity.
            callBackFunction.onCallBack(new JSBResponseEntity<>(object).toJsonString());
        }else{
            // Only a status code is sent here, with no message or data.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500).toJsonString());
        }
    }
}
