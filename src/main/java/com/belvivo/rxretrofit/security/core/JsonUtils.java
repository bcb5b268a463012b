/*
 * Two small org.json helpers: one reads an int field and falls back to 0 on bad input; the other
 * turns a string map into JSON object text.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static int getIntFromJson(String json, String name) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }

        int result = 0;
        try {
            JSONObject j = new JSONObject(json);
            // getInt throws when the name is missing or not numeric, and the catch leaves 0, so a
            // real 0 and a failure look the same.
            result = j.getInt(name);
        } catch (JSONException ej) {
            ej.printStackTrace();
        }

        return result;
    }

    public static String mapToJson(HashMap<String, String> map) {
        if (map == null || map.size() < 1) {
            // A null or empty map gives "{}" rather than null.
            return "{}";
        }

        JSONObject j = new JSONObject(map);
        return j.toString();
    }
}
