package app.base;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.solritix.common.DTO.User;

import com.alibaba.fastjson.JSON;

import lib.storage.prefs.MmkvPreferences;

/**
 * 登录用户：用户信息以 JSON 存在 "KV_CCCX_USER" 的 "USER_INFO" 下（同 app.config2.UserInfoCache 写入处）。
 * 有用户且绑定了城市才算登录完成（hasCityCode）。
 * 上次上报的设备信息存在 "UserConfig002" 的 "caocao_device_info" 下（PrivacyDataMigrator 把旧文件里的这个 key 迁到这里）。
 */
public class UserHelper {

    private static final String USER_STORE_NAME = "KV_CCCX_USER";
    private static final String KEY_USER_INFO = "USER_INFO";
    private static final String USER_CONFIG_STORE_NAME = "UserConfig002";
    private static final String KEY_DEVICE_INFO = "caocao_device_info";

    private static MmkvPreferences userStore;
    private static MmkvPreferences userConfigStore;
    /** 最近一次解析的用户及其 JSON，存储内容不变时直接复用 */
    private static String cachedJson;
    private static User cachedUser;

    private static synchronized MmkvPreferences userStore() {
        if (userStore == null) {
            MmkvPreferences.init(CommonUtil.getContext());
            userStore = MmkvPreferences.open(USER_STORE_NAME, 1);
        }
        return userStore;
    }

    private static synchronized MmkvPreferences userConfigStore() {
        if (userConfigStore == null) {
            MmkvPreferences.init(CommonUtil.getContext());
            userConfigStore = MmkvPreferences.open(USER_CONFIG_STORE_NAME, 1);
        }
        return userConfigStore;
    }

    /**
     * 当前用户，没有时为 null
     */
    public static synchronized User getCurrentUser() {
        String json = userStore().getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            cachedJson = null;
            cachedUser = null;
            return null;
        }
        if (!json.equals(cachedJson)) {
            User user;
            try {
                user = JSON.parseObject(json, User.class);
            } catch (Exception e) {
                e.printStackTrace();
                user = null;
            }
            cachedJson = json;
            cachedUser = user;
        }
        return cachedUser;
    }

    public static User getUser() {
        return getCurrentUser();
    }

    /**
     * 保存用户；null 即退出登录，清除用户信息
     */
    public static synchronized void saveUser(User user) {
        if (user == null) {
            userStore().clear().apply();
            cachedJson = null;
            cachedUser = null;
        } else {
            userStore().putString(KEY_USER_INFO, JSON.toJSONString(user)).apply();
            // 不缓存调用方的对象（它之后可能被改动）；下次读取时从存储解析
            cachedJson = null;
            cachedUser = null;
        }
    }

    /**
     * 是否已登录：有用户且已绑定城市
     */
    public static boolean hasCityCode() {
        User user = getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getCityCode());
    }

    /**
     * 用户绑定（常住）城市编码，未登录时为空串
     */
    public static String getLiveCityCode() {
        User user = getCurrentUser();
        return user == null || user.getCityCode() == null ? "" : user.getCityCode();
    }

    /**
     * 上次上报的设备信息，没有时为空串
     */
    public static String getDeviceInfo() {
        return userConfigStore().getString(KEY_DEVICE_INFO, "");
    }

    public static void saveDeviceInfo(String deviceInfo) {
        userConfigStore().putString(KEY_DEVICE_INFO, deviceInfo).apply();
    }
}
