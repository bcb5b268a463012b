/*
 * Wraps LogManager and prefixes every tag with logTag, so "Foo" is logged as "LogPlayer Foo".
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.log.LogManager;

public class PopPlayerLog {

    public static String logTag = "LogPlayer ";
    public static void info(String TAG, String message) {
        LogManager.i(logTag + TAG, message);
    }

    public static void error(String TAG, String message) {
        LogManager.e(logTag + TAG, message);
    }

}
