package com.autonavi.amap.navicore;

/**
 * STAND-IN for AMap navi 10.0.800's engine logger (com.autonavi.amap.navicore.AMapNaviLogger), whose natives live in
 * libAMapSDK_NAVI_v10_0_800.so (not loadable on the JVM): the same members, logging to nowhere.
 */
public class AMapNaviLogger {

    public AMapNaviLogger() {
    }

    public static void nativeInit() {
    }

    public static String getTreadId() {
        return String.valueOf(Thread.currentThread().getId());
    }

    public static void addInfoLog(String log) {
    }

    public static void addErrorLog(String log) {
    }
}
