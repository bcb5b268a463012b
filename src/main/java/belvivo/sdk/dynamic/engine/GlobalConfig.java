/*
 * Holds one process-wide JSON config in a static field; it is null until setConfig runs.
 */
package belvivo.sdk.dynamic.engine;

import com.alibaba.fastjson.JSONObject;

public class GlobalConfig {
    private static JSONObject config;

    public static JSONObject getConfig() {
        return config;
    }

    public static void setConfig(JSONObject config) {
        GlobalConfig.config = config;
    }
}
