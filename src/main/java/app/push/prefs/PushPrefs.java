/*
 * Keeps the push id and an old-channel deletion flag in the private "tpsn_push" SharedPreferences.
 * The push id is also cached in a static field: setPushId updates the cache and the store
 * together, and getPushId reads the store only while the cache is null, so a missing id is looked
 * up again on each call.
 */
package app.push.prefs;

import android.content.Context;

public class PushPrefs {

    private static String pushId = null;

    public static String getPushId(Context context) {
        if (pushId == null) {
            pushId = context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE).getString("pushId", null);
        }
        return pushId;
    }

    public static boolean isDeleteOldChannel(Context context){
        return context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE).getBoolean("delete_old_channel", false);
    }

    public static void setDeleteOldChannel(Context context,boolean isDel){
        context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE).edit().putBoolean("delete_old_channel", isDel).apply();
    }

    public static void setPushId(Context context, String pushId) {
        PushPrefs.pushId = pushId;
        context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE).edit().putString("pushId", pushId).apply();
    }

}
