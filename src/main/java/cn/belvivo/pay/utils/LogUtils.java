/*
 * Thin wrappers over LogManager that put PREFIX before every tag, so TAG "UPPayUtil" is logged as
 * "pay_UPPayUtil". DEBUG also gates the SDK mode in UPPayUtil.getMode.
 */
package cn.belvivo.pay.utils;

import belvivo.sdk.log.LogManager;

public class LogUtils {
    public static boolean DEBUG = false;
    public static String PREFIX = "pay_";

    @Deprecated
    public static void d(String TAG, String msg) {
        LogManager.d(PREFIX + TAG, msg);
    }

    public static void e(String TAG, String msg) {
        LogManager.e(PREFIX + TAG, msg);
    }

    public static void i(String TAG, String msg) {
        LogManager.i(PREFIX + TAG, msg);
    }

    @Deprecated
    public static void v(String TAG, String msg) {
        LogManager.v(PREFIX + TAG, msg);
    }

    public static void w(String TAG, String msg) {
        LogManager.w(PREFIX + TAG, msg);
    }
}
