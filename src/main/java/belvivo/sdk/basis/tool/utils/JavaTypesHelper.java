package belvivo.sdk.basis.tool.utils;

import android.text.TextUtils;

/**
 * 基本类型转换
 */
public class JavaTypesHelper {

    /**
     * 字符串转 double，为空或不是数字时返回 defaultValue
     */
    public static double toDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
