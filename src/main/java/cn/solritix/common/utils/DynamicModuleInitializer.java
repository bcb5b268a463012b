/*
 * Starts two remote modules for the current user. First, ConfigCenter gets env 96, the uid, the
 * location city code and the cap host. Then DynamicSdk gets a Config holding the debug flag, the
 * host as token, a font map and a DynamicCallback. The SDK later pulls data back through that
 * callback: user and login state, device and screen metrics, URL opening and toasts. config.init()
 * runs only after every setter, and setUidAndCityCode follows it using getBestCityCode rather than
 * the location city code.
 */
package cn.solritix.common.utils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import app.util2.ViewUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.dynamic.DynamicCallback;
import belvivo.sdk.dynamic.DynamicSdk;

import app.base.AppPrefs;
import app.base.UserHelper;
import f.a.a.webview.WebViewLauncher;
import app.config.ConfigCenter;
import app.runtime.check.DebugChecker;
import app.config2.EnvHelper;

import cn.solritix.common.DTO.User;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class DynamicModuleInitializer {
    public static void initDynamicModule() {
        User user = UserHelper.getCurrentUser();
        // A missing user gives an empty uid to both ConfigCenter and setUidAndCityCode; the value
        // is captured once here and not refreshed.
        String uid = user != null ? user.getUid() : "";

        ConfigCenter.setDebugEnabled(EnvHelper.isNonProduction());
        ConfigCenter.init(96, uid, AppPrefs.getLocationCityCode(),
                EnvHelper.getCapHost());

        // A single entry mapping the caocaonumber key to a font asset path, handed to the SDK as
        // its params.
        Map<String, String> hasMap = new ArrayMap<>();
        hasMap.put("caocaonumber", "fonts/caocao_number.ttf");

        DynamicSdk.Config config = new DynamicSdk.Config();
        config.setDebug(DebugChecker.isDebuggable());
        config.setToken(EnvHelper.getCapHost());
        config.setEnv(96);
        config.setParams(hasMap);
        config.setCallback(new DynamicCallback() {
            @Override
            public JSONObject getUserInfo() {
                JSONObject jsonObject = new JSONObject();
                if (UserHelper.hasCityCode()) {
                    User user = UserHelper.getCurrentUser();
                    jsonObject.put("uid", user.getUid());
                    jsonObject.put("ownerId", user.getOwnerId());
                    jsonObject.put("name", user.getUserName());
                    jsonObject.put("phone", user.getPhone());
                    jsonObject.put("cityCode", AppPrefs.resolveCityCode());
                    jsonObject.put("token", user.getToken());
                    jsonObject.put("photo", user.getPhoto());
                    jsonObject.put("liveCityCode", user.getCityCode());
                    jsonObject.put("userType", "1");
                    jsonObject.put("appType", "0");
                    jsonObject.put("isLogin", true);
                } else {
                    jsonObject.put("isLogin", false);
                }
                return jsonObject;
            }

            @Override
            public JSONObject getDeviceInfo() {
                JSONObject jsonObject = new JSONObject();

                // Looks up the system status_bar_height dimen by name in the android package. That
                // value is sent in pixels, while screen width and height below go through
                // ViewUtil.pxToDp.
                int statusBarHeightId = CommonUtil.getContext().getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
                float statusBarHeight = CommonUtil.getContext().getResources()
                        .getDimensionPixelSize(statusBarHeightId);
                float scale = CommonUtil.getContext().getResources().getDisplayMetrics().density;

                jsonObject.put("platform", "2");
                jsonObject.put("model", MobileInfoUtils.getMobileModel());
                jsonObject.put("brand", MobileInfoUtils.getMobileBrand());
                jsonObject.put("deviceId", DeviceUtil.getDeviceId());
                jsonObject.put("deviceFinger", UXDefaultDeviceFingerManager.getFinger());
                jsonObject.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
                jsonObject.put("osVersion", MobileInfoUtils.getOSVersion());
                jsonObject.put("network", DeviceUtil.getNetworkType());
                jsonObject.put("statusBarHeight", statusBarHeight);
                jsonObject.put("screenWidth", (float) ViewUtil.pxToDp(DeviceUtil.getWidth()));
                jsonObject.put("screenHeight", (float) ViewUtil.pxToDp(DeviceUtil.getHeight()));
                // Display density factor, e.g. 3.0 when one dp spans three pixels.
                jsonObject.put("pixelDensity", scale);

                return jsonObject;
            }

            @Override
            public void openUrl(String s) {
                WebViewLauncher.openOptionalHost(s, true);
            }

            @Override
            public void showToast(String content, int duration) {
                // The duration argument is not passed on; ToastUtil alone decides how long the
                // message shows.
                ToastUtil.showMessage(content);
            }
        });
        config.init();

        DynamicSdk.setUidAndCityCode(uid, AppPrefs.getBestCityCode());
    }
}
