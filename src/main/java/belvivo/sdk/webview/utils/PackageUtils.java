package belvivo.sdk.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 记录上次扫描jsbridge类时的app版本，版本变化(或首次安装)时需重新扫描dex
 */
public class PackageUtils {

    private static final String SP_NAME = "SP_WEBVIEW_CACHE";
    private static final String KEY_VERSION_NAME = "LAST_VERSION_NAME";
    private static final String KEY_VERSION_CODE = "LAST_VERSION_CODE";

    private static String sNewVersionName;
    private static long sNewVersionCode;

    public static boolean isNewVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return true;
        }
        sNewVersionName = packageInfo.versionName;
        sNewVersionCode = versionCode(packageInfo);
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lastName = sp.getString(KEY_VERSION_NAME, null);
        long lastCode = sp.getLong(KEY_VERSION_CODE, -1);
        return lastName == null || !lastName.equals(sNewVersionName) || lastCode != sNewVersionCode;
    }

    public static void updateVersion(Context context) {
        if (sNewVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo == null) {
                return;
            }
            sNewVersionName = packageInfo.versionName;
            sNewVersionCode = versionCode(packageInfo);
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_VERSION_NAME, sNewVersionName)
                .putLong(KEY_VERSION_CODE, sNewVersionCode)
                .apply();
    }

    @SuppressWarnings("deprecation")
    private static long versionCode(PackageInfo packageInfo) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
