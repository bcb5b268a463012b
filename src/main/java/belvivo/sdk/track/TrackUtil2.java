/*
 * Shared helpers for the tracking code: a server-aligned clock, device and network queries,
 * preference and process lookups, error forwarding and JSON output. The clock keeps a server time
 * and the elapsedRealtime at which it was received, both in memory and in the "ux_track"
 * preferences. setServerTime writes that pair; getServerTime extrapolates from it and falls back
 * to the device wall clock until a stored pair passes validation. Several helpers need
 * TrackManager to already have a context.
 */
package belvivo.sdk.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.LogManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Map;

/**
 * utils
 */
class TrackUtil2 {
    /**
     * HTML escaping is disabled, so characters such as <, > and & stay literal in the JSON output.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static BroadcastReceiver batteryReceiver;
    /**
     * Last known battery percentage; stays -1 until a value has been read.
     */
    private static int batteryLevel = -1;

    private static SharedPreferences prefs;

    /**
     * 0 means the stored pair has not been checked yet, 1 means it was checked and rejected, and 2
     * means the server time is in use.
     */
    private static int timeState;//0,1,2
    private static long serviceUnixTime = 0;

    private static long elapsedRealtimeBase;

    protected static long getServerTime() {
        synchronized (TrackUtil2.class) {
            // Stored values are loaded and checked only once per process. After a failed check the
            // state stays 1, and only setServerTime can move it to 2.
            if (timeState == 0) {
                timeState = 1;
                long pref_currentTimeMillisOffset = 0;
                if (getPrefs() != null) {
                    serviceUnixTime = getPrefs().getLong("service_unix_time", 0L);
                    elapsedRealtimeBase = getPrefs().getLong("elapsed_real_time", 0L);
                    pref_currentTimeMillisOffset = getPrefs().getLong("current_time_millis_offset", 0L);
                }
                // 判断若serviceUnixTime和elapsedRealtimeBase任意一个为0则不合法
                boolean hasServerTime = serviceUnixTime != 0L && elapsedRealtimeBase != 0L;

                // 前后两次的时钟差大于2毫秒则不合法
                boolean diffResult = Math.abs((SystemClock.elapsedRealtime() - elapsedRealtimeBase)
                        - ((System.currentTimeMillis() + pref_currentTimeMillisOffset) - serviceUnixTime)) < 2;
                // Both clocks must have advanced by the same amount since the pair was stored. A
                // reboot resets elapsedRealtime, and a wall-clock change shifts currentTimeMillis;
                // either one breaks the match. Example: stored server time 1,000,000, base 500,
                // offset 10,000; later elapsed 5,500 and wall 995,000 give 5,000 on both sides, so
                // the state becomes 2.
                if (hasServerTime && diffResult) {
                    timeState = 2;
                }
            }
        }

        if (timeState != 2) {
            return System.currentTimeMillis();
        } else {
            // Continuing the example: 5,500 - 500 + 1,000,000 = 1,005,000.
            return SystemClock.elapsedRealtime() - elapsedRealtimeBase + serviceUnixTime;
        }
    }

    public static int getBatteryLevel(Context context) {
        // Above API 21 the capacity is queried on every call, and a failure keeps the previous
        // value.
        if (Build.VERSION.SDK_INT > 21) {
            try {
                BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }catch (Exception exception){

            }

        } else if (batteryReceiver == null) {
            // On older APIs a single receiver is registered on the first call. Later calls only
            // return the cached value, which stays -1 until a broadcast arrives.
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    batteryLevel = -1;
                    if (level >= 0 && scale > 0) {
                        // Scaled to a percentage: level 45 with scale 50 gives 90.
                        batteryLevel = (level * 100) / scale;
                    }
                }
            };
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryReceiver, batteryFilter);
        }
        return batteryLevel;
    }

    public static SharedPreferences getPrefs() {
        // Cached once created. Returns null while TrackManager has no context, so callers must
        // check for null.
        if (prefs == null) {
            Context cxt = TrackManager.getContext();
            if (cxt == null)
                return null;
            prefs = cxt.getSharedPreferences("ux_track", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getSimOperator2(Context cxt) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperator();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        try {
            return VersionUtils.getVersionName(TrackManager.getContext());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isWeakNetwork() {
        boolean isWeakNetWork = false;
        try {
            String network = NetUtils.getNetworkTypeName(TrackManager.getContext());
            // Disconnected, WAP, 2G and 3G count as weak; any other type name, including null,
            // does not.
            if (TextUtils.equals(network, "disconnect") || TextUtils.equals(network, "wap") || TextUtils.equals(network, "2g") || TextUtils.equals(network, "3g")) {
                //网络弱或为断开的网络
                isWeakNetWork = true;
            }
            return isWeakNetWork;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reading the network type counts as not weak.
            return false;
        }
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static <V> boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isMainProcess() {
        return ProcessUtil.isMainProcess(CommonUtil.getContext());
    }

    public static void reportException(Throwable throwable) {
        // Errors are dropped when no data handler is configured.
        if (TrackManager.getConfig().getDataHandler() != null) {
            TrackManager.getConfig().getDataHandler().onError(throwable);
        }
    }

    /**
     * 传入服务器时间
     *
     * @param server_time
     */
    protected static void setServerTime(long server_time) {
        // Nothing is stored or logged before a context exists.
        if (TrackManager.getContext() == null)
            return;
        // Formatted only for the log line.
        String debugStr = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z").format(server_time);
        LogManager.i("UXTrack", "setServerTime server_time : " + debugStr);
        synchronized (TrackUtil2.class) {
            serviceUnixTime = server_time;
            elapsedRealtimeBase = SystemClock.elapsedRealtime();
            long currentTimeMillis = System.currentTimeMillis();
            // The offset between server time and wall clock is persisted so that a later process
            // can check the stored pair in getServerTime.
            long currentTimeMillisOffset = serviceUnixTime  - currentTimeMillis;
            timeState = 2;
            if (getPrefs() != null) {
                // apply writes asynchronously; the in-memory fields above are already updated, so
                // this process does not depend on it.
                getPrefs().edit().putLong("service_unix_time", serviceUnixTime)
                        .putLong("elapsed_real_time", elapsedRealtimeBase)
                        .putLong("current_time_millis_offset", currentTimeMillisOffset)
                        .apply();
            }
        }
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

}
