/*
 * Global switch for debug output: messages reach Logger only after setEnabled(true), and every
 * caller shares the one flag.
 */
package com.belvivo.rxretrofit.codec.log;

import belvivo.sdk.log.Logger;

/**
 * 调试日志打印工具类
 * Note：
 * 通过设置一个开关过滤log
 */
public class DebugLog {
    private static boolean enabled = false;

    public static void debugLog(String tag, String msg){
        if (enabled){
            Logger.log(tag, msg);
        }
    }

    public static void setEnabled(boolean b){
        enabled = b;
    }
}
