/*
 * Stands in for TalkingData's analytics SDK (com.tendcloud.tenddata.TalkingDataSDK, shipped by TalkingData as a
 * vendor AAR that no package registry serves). Only the members that belvivo.sdk.track.TrackManager and
 * EventBuilder call are here.
 *
 * It sends nothing over the network: initSDK remembers the app id and channel, and each event or page
 * begin/end it is given after that is written to the log (tag "TalkingData", with the time a page stayed open),
 * unless setVerboseLogDisable turned the log off. Events given before initSDK are dropped, as the real SDK
 * cannot send them either. getOAID has no OAID provider (the MSA SDK) behind it and answers null, as the real
 * SDK does on a device without one.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    private static volatile boolean verboseLog = true;
    private static volatile boolean initialized;
    private static String appId;
    private static String channelId;
    private static final Map<String, Long> openPages = new HashMap<>();

    private TalkingDataSDK() {
    }

    /** Turns off the SDK's own log. */
    public static void setVerboseLogDisable() {
        verboseLog = false;
    }

    /** Turns off some of what the real SDK collects (a bit mask); this stand-in collects nothing. */
    public static void setConfigurationDisable(int configuration) {
        log("setConfigurationDisable " + configuration);
    }

    public static synchronized void initSDK(Context context, String appId, String channelId, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channelId = channelId;
        initialized = true;
        log("initSDK appId=" + appId + " channel=" + channelId + (custom == null ? "" : " custom=" + custom));
    }

    /** Starts the session (the real SDK's collection and sending); here it only marks the start in the log. */
    public static void startA(Context context) {
        if (!initialized) {
            log("startA before initSDK: ignored");
            return;
        }
        log("startA appId=" + appId + " channel=" + channelId);
    }

    /** The real SDK reports crashes when this is on; this stand-in never installs a crash handler. */
    public static void setReportUncaughtExceptions(boolean enabled) {
        log("setReportUncaughtExceptions " + enabled);
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        if (!initialized) {
            return;
        }
        log("onEvent " + eventId + " value=" + value + " params=" + params);
    }

    public static void onPageBegin(Context context, String pageName) {
        if (!initialized) {
            return;
        }
        synchronized (openPages) {
            openPages.put(pageName, SystemClock.elapsedRealtime());
        }
        log("onPageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (!initialized) {
            return;
        }
        Long begin;
        synchronized (openPages) {
            begin = openPages.remove(pageName);
        }
        log("onPageEnd " + pageName
                + (begin == null ? " (no onPageBegin)" : " after " + (SystemClock.elapsedRealtime() - begin) + " ms"));
    }

    private static void log(String message) {
        if (verboseLog) {
            Log.i(TAG, message);
        }
    }
}
