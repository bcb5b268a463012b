/*
 * Persists one business-info string per city code in a preference store from MmkvPreferences,
 * opened lazily on first use; a null or empty city code maps to a fixed default key.
 */
package belvivo.sdk.module.model;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import lib.storage.prefs.MmkvPreferences;

/**
 * 描述:模块的一些配置信息，按城市保存业务信息
 */
public class ModuleConfig {

    public static final String APPCONFIG_SP_NAME = "MODULE_CACHE_SP_v1";

    private static final String DEFAULT_CITYCODE = "0000";

    private static MmkvPreferences store;

    /**
     * Synchronized so concurrent first calls initialise and open the store once; later calls
     * return the cached instance.
     */
    private static synchronized MmkvPreferences store() {
        if (store == null) {
            MmkvPreferences.init(CommonUtil.getContext());
            store = MmkvPreferences.open(APPCONFIG_SP_NAME, 1);
        }
        return store;
    }

    public static void saveBizInfo(String citycode, String circulationType) {
        citycode = TextUtils.isEmpty(citycode) ? DEFAULT_CITYCODE : citycode;
        store().putString(citycode, circulationType).apply();
    }

    public static String getBizInfo(String citycode) {
        citycode = TextUtils.isEmpty(citycode) ? DEFAULT_CITYCODE : citycode;
        return store().getString(citycode, null);
    }


}
