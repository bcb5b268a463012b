/*
 * Checks without parsing that a string is shaped like a JSON object, by comparing brace positions.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

public class JsonValidator {
    public static boolean isJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        int braceStartIndex = json.indexOf('{');
        int braceEndIndex = json.lastIndexOf('}');
        if (braceStartIndex == -1 || braceEndIndex == -1) {
            return false;
        } else if (braceStartIndex + braceEndIndex != json.length() - 1) {
            return false;
        } else {
            return true;
        }
    }
}
