/*
 * Starts TrackManager only in the main process and only once the protocol flag is set, with
 * TalkingData enabled under an app id read from manifest meta-data. After TrackManager.init, the
 * tracker gets device id, city code, app code and device finger. It also gets push id, coordinates
 * and user id when these are available. These setters rely on init having run first.
 */
package cn.solritix.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.track.ErrorCallback;
import belvivo.sdk.track.TrackConfig;
import belvivo.sdk.track.TrackManager;

import app.base.AppPrefs;
import app.base.UserHelper;
import app.config2.EnvHelper;

public class TrackingInitializer {
    /**
     * Caches the meta-data value. Only a non-empty value short-circuits later reads, so a null or
     * empty result is looked up again next time.
     */
    private static String tdAppId;

    private static String readTdAppId(final Application application) {
        //读取配置的talkingData appId
        if (!TextUtils.isEmpty(tdAppId)) {
            return tdAppId;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            try {
                // Missing metaData throws here and is caught, which leaves tdAppId unchanged.
                tdAppId =  appInfo.metaData.getString("TD_ANALYTICS_APP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tdAppId;
    }

    public static void initTracking(final Application application) {
        if (!AppPrefs.isLoadProtocol()) {
            return;
        }
        // Other processes of the app skip tracking setup entirely.
        if(!ProcessUtil.isMainProcess(application.getApplicationContext())){
            return;
        }

        final String appId = readTdAppId(application);

        TrackConfig.Builder builder = new TrackConfig.Builder();
        builder.setDebug(EnvHelper.isNonProduction());
        builder.setBatchSizeAndTimeout(20, 10000);
        builder.setTalkingData(true, appId);
        builder.setDataHandler(new ErrorCallback() {
            @Override
            public void onError(Throwable talkingDataErrorException) {
                talkingDataErrorException.printStackTrace();
            }
        });
        TrackManager.init(application, builder.build());
        TrackManager.getTracker().setDeviceId(DeviceUtil.getDeviceId());
        TrackManager.getTracker().setCityCode(AppPrefs.getLocationCityCode());
        TrackManager.getTracker().setAppCode("49");
        TrackManager.getTracker().setDeviceFinger(AppPrefs.getDeviceFinger());
        if(!TextUtils.isEmpty(AppPrefs.getAliPushId())) {
            TrackManager.getTracker().setPushId(AppPrefs.getAliPushId());
        }
        // Latitude and longitude are set only when a stored location exists; the location is
        // loaded again for each value read.
        if(AppPrefs.loadLocationInfo() != null) {
            TrackManager.getTracker().setLatitude(AppPrefs.loadLocationInfo().getLat());
            TrackManager.getTracker().setLongitude(AppPrefs.loadLocationInfo().getLng());
        }
        if(UserHelper.hasCityCode()) {
            TrackManager.getTracker().setUserId(UserHelper.getCurrentUser().getUid());
        }
    }
}
