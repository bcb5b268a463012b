/*
 * Package-private base that keeps one application Context in a static field and stores ints and
 * strings in a private SharedPreferences file, reading -1 and null for absent keys.
 */
package belvivo.sdk.hotfix.manager.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *  存储配置信息
 * </pre>
 */

 class PrefsStore {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    protected static SharedPreferences getPrefs() {
        Context context = appContext;
        if (context == null) {
            // Fails fast when init was never called, rather than returning defaults.
            throw new RuntimeException("should call init first!");
        }
        return context.getSharedPreferences("hotfix_sdk_shared_preferences", Context.MODE_PRIVATE);
    }

    protected static SharedPreferences.Editor editor() {
        return getPrefs().edit();
    }

    public static int getInt(String key) {
        return getPrefs().getInt(key, -1);
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void putInt(String key, int val){
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        editor().putInt(key,val).apply();
    }

    public static void putString(String key, String val) {
        editor().putString(key, val).apply();
    }

}
