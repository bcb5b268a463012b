/*
 * Checks whether an app is installed by asking the PackageManager for its package info, and treats
 * NameNotFoundException as not installed.
 */
package cn.belvivo.pay.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class PackageUtils {

    private static final String PACKAGE_ZHAOSHANG = "cmb.pb";

    public static boolean isAppInstall(String str) {
        PackageInfo pi;
        try {
            pi = CommonUtil.getContext().getPackageManager()
                    .getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            pi = null;
        }
        return pi != null;
    }

    /**
     * Applies that check to the fixed package name in PACKAGE_ZHAOSHANG.
     */
    public static boolean isZhaoShangAppInstall() {
        return isAppInstall(PACKAGE_ZHAOSHANG);
    }
}
