/*
 * Stores the current user as JSON in a lazily opened MMKV-backed store. Saving null clears the
 * whole store.
 */
package app.config2;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;

import com.alibaba.fastjson.JSON;

import lib.storage.prefs.MmkvPreferences;

public class UserInfoCache {
    private static MmkvPreferences cache;

    /**
     * Double-checked lazy open, synchronised on SessionLock.class, so that concurrent first
     * callers share a single store.
     */
    private static MmkvPreferences getCache() {
        if (cache == null) {
            synchronized (SessionLock.class) {
                if (cache == null) {
                    cache = MmkvPreferences.open("KV_CCCX_USER", 1);
                }
            }
        }
        return cache;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // clear() removes every key in the store, not only USER_INFO.
            getCache().clear().apply();
        } else {
            getCache().putString("USER_INFO", JSON.toJSONString(userInfo)).apply();
        }
    }
}
