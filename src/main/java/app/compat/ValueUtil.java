/*
 * Substitutes "2147483647", the text of Integer.MAX_VALUE, for null or empty strings.
 */
package app.compat;

import android.text.TextUtils;

public class ValueUtil {

    /**
     * 默认空时赋值
     */
    public static String defaultIfEmpty(String v) {
        return TextUtils.isEmpty(v) ? String.valueOf(Integer.MAX_VALUE) : v;
    }

}
