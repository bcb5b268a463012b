/*
 * Reads and writes string values in the private shared-preferences file sp_ux_env; a null context
 * or empty key returns null or does nothing.
 */
package app.env.util;

import android.content.Context;
import android.text.TextUtils;

public class EnvPrefs {

    public static String getPref(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return context.getSharedPreferences("sp_ux_env", Context.MODE_PRIVATE)
                      .getString(key, null);
    }

    public static void putPref(Context context, String key, String value) {
        // Empty values are skipped, so this cannot clear a key; apply writes asynchronously.
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        context.getSharedPreferences("sp_ux_env", Context.MODE_PRIVATE)
               .edit()
               .putString(key, value)
               .apply();
    }
}
