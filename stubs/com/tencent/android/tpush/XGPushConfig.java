/*
 * Stands in for Tencent's TPNS/XG push SDK configuration (com.tencent.android.tpush.XGPushConfig, from the Tencent
 * push AAR, which no package registry serves). Only the members the app calls are here (app.push.PushManager,
 * cn.solritix.common.utils.AppInitializer). The settings given are kept, per app, in the SharedPreferences file
 * "tpush_stand_in" (auto-init, which is set before any Context exists, in a field), and read back by
 * XGPushManager; no vendor channel (Xiaomi, OPPO) is opened with them.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class XGPushConfig {

    static final String PREFS_NAME = "tpush_stand_in";
    static final String TAG = "XGPushStandIn";

    static final String KEY_AUTO_START = "enable_auto_start";
    static final String KEY_OTHER_PUSH = "enable_other_push";
    static final String KEY_MI_APP_ID = "mi_push_app_id";
    static final String KEY_MI_APP_KEY = "mi_push_app_key";
    static final String KEY_OPPO_APP_ID = "oppo_push_app_id";
    static final String KEY_OPPO_APP_KEY = "oppo_push_app_key";

    private static volatile boolean autoInit = true;
    private static volatile boolean debug = false;

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void setAutoInit(boolean auto) {
        autoInit = auto;
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableAutoStart(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_AUTO_START, enable).apply();
        log("enableAutoStart " + enable);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_OTHER_PUSH, enable).apply();
        log("enableOtherPush " + enable);
    }

    public static void setMiPushAppId(Context context, String appId) {
        prefs(context).edit().putString(KEY_MI_APP_ID, appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString(KEY_MI_APP_KEY, appKey).apply();
    }

    public static void setOppoPushAppId(Context context, String appId) {
        prefs(context).edit().putString(KEY_OPPO_APP_ID, appId).apply();
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString(KEY_OPPO_APP_KEY, appKey).apply();
    }
}
