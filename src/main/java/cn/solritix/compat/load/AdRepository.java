/*
 * Wraps the service API for the load screen: fetching ad configs, requesting server time and
 * reporting device details. Each instance builds its own API client for the environment's host in
 * an instance initializer. reportDevice compares a stored fingerprint of the last report and skips
 * the network call when nothing has changed.
 */
package cn.solritix.compat.load;

import app.base.UserHelper;
import app.api2.ServiceApi;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import cn.solritix.common.DTO.User;
import cn.solritix.common.utils.ObservableCache;
import cn.solritix.compat.DTO.AdvertiseDTO;
import cn.solritix.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.config2.EnvHelper;

import java.util.HashMap;
import java.util.List;

public class AdRepository {
    private final ServiceApi api;
    {
        api = RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), ServiceApi.class);
    }

    public rx.Observable<BaseEntity<List<AdvertiseDTO>>> fetchAds() {
        return api.queryBannerConfigList(1, 2);
    }

    public rx.Observable<BaseEntity<TimeOffsetDTO>> fetchServerTime() {
        // Sends the local clock in milliseconds as a decimal string.
        return api.syncTime(System.currentTimeMillis() + "");
    }

    public rx.Observable<BaseEntity<String>> reportDevice(String imei, String platform, String brand,
                                                       String model, String networkType, String resolution, String source,
                                                       String cityCode, String osVersion, String randomId, String deviceId) {
        User user = UserHelper.getCurrentUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("platform", platform);
        params.put("brand", brand);
        params.put("model", model);
        params.put("networkType", networkType);
        params.put("resolution", resolution);
        params.put("source", source);
        params.put("cityCode", cityCode);
        params.put("osVersion", osVersion);
        params.put("randomId", randomId);
        params.put("deviceId",deviceId);
        // A missing user is recorded as the text "null", so the fingerprint still changes when a
        // user appears or disappears.
        params.put("uid", user == null ? "null" : user.getUid());

        // The fingerprint is the map's string form followed by the app version name, so an app
        // update also forces a new report.
        String newInfo = params.toString() + VersionUtils.getVersionName(CommonUtil.getContext());

        String oldInfo = UserHelper.getDeviceInfo();
        // When the fingerprint is unchanged, the shared cached observable is returned instead of
        // calling the server.
        if (oldInfo.equals(newInfo)) return ObservableCache.getCachedObservable();

        UserHelper.saveDeviceInfo(newInfo);

        // uid only feeds the fingerprint; it is removed before the request is sent.
        params.remove("uid");
        return api.updateDeviceInfo(params);
    }
}
