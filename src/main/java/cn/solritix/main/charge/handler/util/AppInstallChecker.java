/*
 * Reports whether a package name is known to the package manager, returning false at once for a
 * null or empty name and logging the lookup result otherwise.
 */
package cn.solritix.main.charge.handler.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.log.LogManager;

public class AppInstallChecker {
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // 通过 PackageManager 的 getApplicationInfo() 方法检查，Flags 参数为 GET_UNINSTALLED_PACKAGES 表示可以直接得到该 App（即使已经卸载）
        try {
            // Only the absence of an exception decides the answer; the returned info is used just
            // for the log line.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            LogManager.i("PackageCheckUtil","checkApkExist info " + applicationInfo + ", packageName " + packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.i("PackageCheckUtil", "checkApkExist NameNotFoundException " + e);
        }
        return false;
    }
}
