package belvivo.sdk.module.model;

import android.text.TextUtils;

import f.b.a.a.c;

/**
 * 描述:模块的一些配置信息，按城市保存业务信息
 */
public class ModuleConfig {

    public static final String APPCONFIG_SP_NAME = "MODULE_CACHE_SP_v1";

    private static final String DEFAULT_CITYCODE = "0000";

    public static void saveBizInfo(String citycode, String circulationType) {
        citycode = TextUtils.isEmpty(citycode) ? DEFAULT_CITYCODE : citycode;
        c.g(APPCONFIG_SP_NAME).m(citycode, circulationType);
    }

    public static String getBizInfo(String citycode) {
        citycode = TextUtils.isEmpty(citycode) ? DEFAULT_CITYCODE : citycode;
        return c.g(APPCONFIG_SP_NAME).e(citycode);
    }


}
