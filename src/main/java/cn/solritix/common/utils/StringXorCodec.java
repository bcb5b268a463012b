/*
 * XORs each input character with the key string's character at index i % 7 and appends the results
 * one by one. Null or empty input returns an empty string.
 */
package cn.solritix.common.utils;

import android.text.TextUtils;

public class StringXorCodec {
    public static String xorString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String result = "";
        for (int i = 0; i < content.length(); i++) {
            result += Character.toString(
                    (char) (content.charAt(i) ^ "".charAt(i % 7)));
        }
        return result;
    }
}
