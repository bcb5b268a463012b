package belvivo.sdk.basis.tool.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 手机系统与机型信息
 */
public class MobileInfoUtils {

    /**
     * 系统版本号，如 "10"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 机型，如 "MI 9"
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * 品牌，如 "Xiaomi"
     */
    public static String getMobileBrand() {
        return Build.BRAND;
    }

    /**
     * 当前系统语言，如 "zh"
     */
    @SuppressWarnings("deprecation")
    public static String getLanguage(Context context) {
        Locale locale = null;
        if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }
}
