/*
 * Answers the H5 call pileNativeGetLocation with a single device location fix. handle first needs
 * an Activity and ACCESS_FINE_LOCATION; if the permission is missing it asks for it, and both the
 * granted path and the already-granted path go to requestLocationOnce. That method starts one
 * location request. From its listener it either returns the SDK error text, or saves the fix to
 * AppPrefs, updates the tracker and replies with latitude, longitude, adCode and cityCode. One
 * JSBResponseEntity and one CallBackFunction are carried through the permission callback and the
 * listener, and every branch replies through them.
 */
package cn.solritix.main.charge.handler;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.track.TrackManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.common.module.check.cityselect.CityModel;
import cn.solritix.main.charge.handler.response.JsUserLocationResponse;
import cn.solritix.main.login.bind.LocationConverter;
import app.base.AppPrefs;
import app.util3.CityNameUtil;

/**
 * 获取当前定位, 对接h5
 */
@JsBridgeHandler
public class JsLocationHandler extends JSBHandler<JSBRequestParams> {

    /**
     * Bridge name the H5 side calls; requestLocationOnce also uses it as its log tag.
     */
    public static final String METHOD_NAME = "pileNativeGetLocation";

    @Override
    protected void handle(JSBRequestParams data, final CallBackFunction function) {
        LogManager.i("JSBHandler", "pileNativeGetLocation handle data " + data + ", function " + function);
        // A single entity is created here and filled later inside a permission or location
        // callback, so it is final to allow capture by the anonymous classes.
        final JSBResponseEntity entity = new JSBResponseEntity();
        Activity activity = getActivity();
        // Without an Activity no permission dialog can be shown, so the call ends here with only a
        // message and no data.
        if (activity == null) {
            entity.setMessage("Activity is Null");
            function.onCallBack(entity.toJsonString());
            return;
        }

        // Only fine location is checked; when it is already granted, no dialog is shown and the
        // fix is requested directly.
        if (!PermissionRequest.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

            PermissionRequest requestBuild = PermissionRequest.with(activity);
            requestBuild.permission(Manifest.permission.ACCESS_FINE_LOCATION);
            requestBuild.request(new BaseRequestCallback() {
                @Override
                public void onFail() {
                    // On denial H5 gets a message and no coordinates.
                    super.onFail();
                    entity.setMessage("授权未成功");
                    function.onCallBack(entity.toJsonString());
                }

                @Override
                public void onSuccess() {
                    requestLocationOnce(entity, function);
                }
            });
        } else {
            requestLocationOnce(entity, function);
        }

    }

    private void requestLocationOnce(final JSBResponseEntity entity, final CallBackFunction function) {
        // Start time is taken on the elapsed clock, which ignores wall-clock changes, so both
        // logged durations measure only this request.
        final long start = SystemClock.elapsedRealtime();
        // The flags and 30000L are passed to the location SDK unchanged; the H5 reply is sent only
        // from the listener below.
        CCLocation.getInstance().createLocationManager()
                .startLocationOnceSelfControl2(CommonUtil.getContext(), true, false, true, false, false, 30000L, new CaocaoLocationListener2() {
                @Override
                public void onLocationListener(UXLocation loc) {
                    // Any non-zero error code counts as failure, and the SDK's error text becomes
                    // the response message.
                    if (loc.getErrorCode() != 0) {
                        LogManager.i(METHOD_NAME, "定位失败 code:" + loc.getErrorCode() + " message:" + loc.getErrorInfo());
                        entity.setMessage(loc.getErrorInfo());
                        function.onCallBack(entity.toJsonString());
                        LogManager.i(METHOD_NAME, "startLocationOnce failed use time: " + (SystemClock.elapsedRealtime() - start));
                    } else {
                        CityModel info = new CityModel();
                        info.setCityCode(loc.getCityCode());
                        // The suffix-stripped city name goes into a CityModel that is used only
                        // for the log line below.
                        info.setCityName(CityNameUtil.stripCitySuffix(loc.getCityName()));
                        LogManager.i(METHOD_NAME, "定位成功: CityCode:" + info.getCityCode() + " CityName:" + info.getCityName());
                        // The fix must be saved before the reply is built, because adCode and
                        // cityCode are read back from AppPrefs rather than from loc.
                        AppPrefs.setLocation(LocationConverter.toAddressInfo(loc));
                        double lat = loc.getLat();
                        double lng = loc.getLng();
                        // The tracker gets the same city code and coordinates as the reply, and it
                        // is set before the reply is sent.
                        TrackManager.getTracker().setCityCode(loc.getCityCode());
                        TrackManager.getTracker().setLongitude(lng);
                        TrackManager.getTracker().setLatitude(lat);

                        //回传定位结果
                        JsUserLocationResponse response = new JsUserLocationResponse();
                        // Coordinates are sent as strings through String.valueOf; for example, a
                        // latitude of 31.23 becomes "31.23".
                        response.setLatitude(String.valueOf(lat));
                        response.setLongitude(String.valueOf(lng));
                        response.setAdCode(AppPrefs.getLocation().getAdCode());
                        response.setCityCode(AppPrefs.getLocation().getCityCode());
                        entity.setData(response);
                        function.onCallBack(entity.toJsonString());
                        LogManager.i(METHOD_NAME, "startLocationOnce success use time: " + (SystemClock.elapsedRealtime() - start));
                    }
                }
            });

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
