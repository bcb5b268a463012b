package belvivo.sdk.basis.tool.utils;

import android.text.TextUtils;

/**
 * 数字转换工具
 */
public class NumberUtil {

    /**
     * 字符串转 int，为空或不是整数时返回 0
     */
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
