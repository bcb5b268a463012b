package belvivo.cccx.ui.ui.views.util;

import belvivo.sdk.log.LogManager;

/**
 * UI组件库的日志
 */
public class UILogUtil {

    public static void i(String tag, String msg) {
        LogManager.i(tag, msg);
    }
}
