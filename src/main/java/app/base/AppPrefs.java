package app.base;

import android.text.TextUtils;

import app.push.prefs.PushPrefs;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.solritix.common.module.check.cityselect.CityModel;
import cn.solritix.common.sqlDTO.LocationInfo;
import cn.solritix.common.utils.HomeConfig;

import com.alibaba.fastjson.JSON;

import lib.storage.prefs.MmkvPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * App 配置存储：协议、首次进入、开发开关、手机号、设备指纹、定位与城市。
 * 所有值都在同一个 MMKV 存储 "APPCONFIG_SP_v3" 中（PrivacyDataMigrator 把旧文件的 SP_MOBILE_PHONE 迁到这里），
 * 按写入时的 key 读取：putAppConfigString/saveString 与 getString/getCityList、putAppConfigBoolean 与 getBoolean。
 */
public class AppPrefs {

    private static final String STORE_NAME = "APPCONFIG_SP_v3";

    private static final String KEY_LOAD_PROTOCOL = "load_protocol";
    private static final String KEY_ONLY_BROWSE = "only_browse";
    private static final String KEY_FIRST_ENTER = "app_first_enter";
    private static final String KEY_CACHED_CITY_CODE = "CachedCityCode";
    private static final String KEY_MOBILE_PHONE = "SP_MOBILE_PHONE";
    private static final String KEY_DEVICE_FINGER = "device_finger";
    private static final String KEY_LOCATION_INFO = "location_info";
    private static final String KEY_REMOVE_WEBVIEW_CACHE = "remove_webview_cache";
    private static final String KEY_CLOSE_FRAGMENT_WINDOW = "sp_close_development_fragment";
    private static final String KEY_CLOSE_CAP_SECRET = "sp_close_development_cap_secret";
    private static final String KEY_TCP_STRATEGY = "tcp_strategy_enabled";
    private static final String KEY_NOTIFICATION_CHECK_TIME = "notification_check_time";
    /** 首页 URL 配置（DispositionListData 的 JSON），由拉取配置处用 putAppConfigString 写入 */
    private static final String KEY_DISPOSITION_CONFIG = "disposition_config";

    /** 通知开关提醒的间隔：2 天（同 HomeConfig.isLocationPermissionStale） */
    private static final long NOTIFICATION_CHECK_INTERVAL = 2 * 24 * 60 * 60 * 1000L;

    private static volatile MmkvPreferences store;

    /** 本次运行中最新的定位（未定位时为 null） */
    private static volatile LocationInfo currentLocation;

    private static MmkvPreferences store() {
        if (store == null) {
            synchronized (AppPrefs.class) {
                if (store == null) {
                    // Application 的 initAll 在 initStorage 之前就会读取这里（isAppStartup），所以先确保存储已初始化
                    MmkvPreferences.init(CommonUtil.getContext());
                    store = MmkvPreferences.open(STORE_NAME, 1);
                }
            }
        }
        return store;
    }

    // ---------------------------------------------------------------- 通用读写

    public static String getString(String key) {
        return store().getString(key, "");
    }

    public static void saveString(String key, String value) {
        putAppConfigString(key, value);
    }

    public static void putAppConfigString(String key, String value) {
        store().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public static void putAppConfigBoolean(String key, boolean value) {
        store().putBoolean(key, value).apply();
    }

    // ---------------------------------------------------------------- 启动与协议

    public static boolean isLoadProtocol() {
        return getBoolean(KEY_LOAD_PROTOCOL);
    }

    public static void setLoadProtocol(boolean loadProtocol) {
        putAppConfigBoolean(KEY_LOAD_PROTOCOL, loadProtocol);
    }

    /**
     * App 是否走完整启动（启动任务图 StartupInitializer）：用户同意了隐私协议即是。
     * 未同意时 initAll 只做存储、设备、配置的基础初始化，微信回调页则先拉起 App（协议页）。
     */
    public static boolean isAppStartup() {
        return isLoadProtocol();
    }

    public static void setOnlyBrowse(boolean onlyBrowse) {
        putAppConfigBoolean(KEY_ONLY_BROWSE, onlyBrowse);
    }

    public static boolean isFirstEnter() {
        return store().getBoolean(KEY_FIRST_ENTER, true);
    }

    public static void markAppNotFirstEnter() {
        putAppConfigBoolean(KEY_FIRST_ENTER, false);
    }

    /**
     * 推送/外链待打开的 URL（LoadActivity 读取后清除）
     */
    public static String getCachedCityCode() {
        return getString(KEY_CACHED_CITY_CODE);
    }

    public static void setCachedCityCode(String url) {
        if (TextUtils.isEmpty(url)) {
            store().remove(KEY_CACHED_CITY_CODE).apply();
        } else {
            putAppConfigString(KEY_CACHED_CITY_CODE, url);
        }
    }

    public static boolean isRemoveWebViewCache() {
        return getBoolean(KEY_REMOVE_WEBVIEW_CACHE);
    }

    public static void markRemoveWebViewCache() {
        putAppConfigBoolean(KEY_REMOVE_WEBVIEW_CACHE, true);
    }

    // ---------------------------------------------------------------- 开关

    public static boolean isCloseFragmentWindow() {
        return getBoolean(KEY_CLOSE_FRAGMENT_WINDOW);
    }

    public static void setCloseFragmentWindow(boolean close) {
        putAppConfigBoolean(KEY_CLOSE_FRAGMENT_WINDOW, close);
    }

    public static boolean isCloseCapSecret() {
        return getBoolean(KEY_CLOSE_CAP_SECRET);
    }

    public static boolean isTcpStrategyEnabled() {
        return getBoolean(KEY_TCP_STRATEGY);
    }

    /**
     * 是否该提醒打开通知：距上次提醒超过间隔时为 true，并记下本次提醒时间
     */
    public static boolean isCheckNotificationDue() {
        long now = System.currentTimeMillis();
        long last = store().getLong(KEY_NOTIFICATION_CHECK_TIME, 0L);
        if (now - last < NOTIFICATION_CHECK_INTERVAL) {
            return false;
        }
        store().putLong(KEY_NOTIFICATION_CHECK_TIME, now).apply();
        return true;
    }

    public static String getDispositionConfig() {
        return getString(KEY_DISPOSITION_CONFIG);
    }

    // ---------------------------------------------------------------- 账号与设备

    public static String getMobilePhone() {
        return getString(KEY_MOBILE_PHONE);
    }

    public static void saveMobilePhone(String phone) {
        putAppConfigString(KEY_MOBILE_PHONE, phone);
    }

    public static String getDeviceFinger() {
        return getString(KEY_DEVICE_FINGER);
    }

    public static void saveDeviceFinger(String deviceFinger) {
        putAppConfigString(KEY_DEVICE_FINGER, deviceFinger);
    }

    /**
     * 本机的推送 id（推送注册成功后存下的 token）
     */
    public static String getAliPushId() {
        return PushPrefs.getPushId(CommonUtil.getContext());
    }

    // ---------------------------------------------------------------- 定位

    /**
     * 保存定位地址：作为本次运行的当前定位，并存下来作为下次启动的上次定位
     */
    public static void saveAddressInfo(CaocaoAddressInfo addressInfo) {
        LocationInfo location = LocationInfo.copy(addressInfo);
        if (location == null) {
            return;
        }
        currentLocation = location;
        putAppConfigString(KEY_LOCATION_INFO, JSON.toJSONString(location));
    }

    public static void setLocation(CaocaoAddressInfo addressInfo) {
        saveAddressInfo(addressInfo);
    }

    /**
     * 本次运行中的当前定位，还未定位时为 null
     */
    public static LocationInfo getCurrentLocation() {
        return currentLocation;
    }

    /**
     * 存下的上次定位，没有时为 null
     */
    public static LocationInfo loadLocationInfo() {
        String json = getString(KEY_LOCATION_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, LocationInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 已知的最新定位：当前定位，没有时用上次定位
     */
    public static LocationInfo getLocation() {
        LocationInfo location = currentLocation;
        return location != null ? location : loadLocationInfo();
    }

    // ---------------------------------------------------------------- 城市

    /**
     * 定位所在城市编码（当前定位，没有时用上次定位），未知时为空串
     */
    public static String getLocationCityCode() {
        LocationInfo location = getLocation();
        return location == null || location.getCityCode() == null ? "" : location.getCityCode();
    }

    /**
     * 本次运行当前定位的城市编码，还未定位时为空串
     */
    public static String getPlaceholderCode() {
        LocationInfo location = currentLocation;
        return location == null || location.getCityCode() == null ? "" : location.getCityCode();
    }

    /**
     * 登录用户绑定的城市编码，未登录时为空串
     */
    public static String getCityCode() {
        return UserHelper.getLiveCityCode();
    }

    /**
     * 首页所选城市（定位或城市选择所得，见 HomeConfig）
     */
    public static CityModel getSelectedCity() {
        CityModel city = new CityModel();
        city.setCityCode(HomeConfig.getCityCode());
        city.setCityName(HomeConfig.getCityName());
        return city;
    }

    /**
     * App 当前使用的城市编码：首页所选城市
     */
    public static String resolveCityCode() {
        return HomeConfig.getCityCode();
    }

    /**
     * 定位优先的城市编码：有定位城市用定位城市，否则用 resolveCityCode
     */
    public static String getBestCityCode() {
        String cityCode = getLocationCityCode();
        return TextUtils.isEmpty(cityCode) ? resolveCityCode() : cityCode;
    }

    /**
     * saveString 存下的城市列表（CityModel 的 JSON 数组），没有时为空列表
     */
    public static List<CityModel> getCityList(String key) {
        String json = getString(key);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<CityModel> list = JSON.parseArray(json, CityModel.class);
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }
}
