/*
 * Persists a JSON array of permission strings under one key in private SharedPreferences,
 * recording which permissions have been marked as shown. isShown parses the array and checks
 * whether it contains the permission; markShown appends the permission only if it is absent and
 * writes the array back asynchronously with apply. Each method opens the preferences lazily on its
 * own, so calling initPrefs first is optional; PermissionConfig calls it on first use.
 */
package belvivo.sdk.permission.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class PermissionPrefs {

    /**
     * Holds a JSON list of permissions whose explanation was already shown.
     */
    private static SharedPreferences prefs;

    public static void initPrefs(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("PERMISSION_SP_NAME_1.0", Context.MODE_PRIVATE);
    }

    public static boolean isShown(Context context, String firstPermission) {
        if (prefs == null)
            prefs = context.getSharedPreferences("PERMISSION_SP_NAME_1.0", Context.MODE_PRIVATE);

        String showedPermissions = prefs.getString("PERMISSION_SHOW_SP", "");
        // An empty stored value or an empty permission counts as not shown; on first run, before
        // any markShown, this always returns false.
        if (TextUtils.isEmpty(showedPermissions) || TextUtils.isEmpty(firstPermission)) return false;

        List<String> showedList = JSON.parseArray(showedPermissions, String.class);
        if (showedList != null) {
            return showedList.contains(firstPermission);
        }
        return false;
    }

    public static void markShown(Context context, String firstPermission) {
        if (TextUtils.isEmpty(firstPermission)) return;
        if (prefs == null)
            prefs = context.getSharedPreferences("PERMISSION_SP_NAME_1.0", Context.MODE_PRIVATE);

        String showedPermissions = prefs.getString("PERMISSION_SHOW_SP", "");
        // First entry: nothing is stored yet, so a new one-element list is written, e.g.
        // ["android.permission.CAMERA"].
        if (TextUtils.isEmpty(showedPermissions)) {
            List<String> showedList = new ArrayList<>();
            showedList.add(firstPermission);
            prefs.edit().putString("PERMISSION_SHOW_SP", JSON.toJSONString(showedList)).apply();
        } else {
            List<String> showedList = JSON.parseArray(showedPermissions, String.class);
            // The write is skipped when the permission is already present, so the array never
            // holds duplicates; a null parse result leaves the stored value unchanged.
            if (showedList != null && !showedList.contains(firstPermission)) {
                showedList.add(firstPermission);
                prefs.edit().putString("PERMISSION_SHOW_SP", JSON.toJSONString(showedList)).apply();
            }
        }
    }
}
