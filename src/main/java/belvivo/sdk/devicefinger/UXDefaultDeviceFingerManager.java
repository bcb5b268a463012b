/*
 * Holds static settings for device fingerprinting and builds a new FingerEngine through
 * DeviceFingerBuilder on each request. init must run first; until then requestFinger reports
 * failure code 400 and getFinger returns an empty string. init also triggers one getFinger call
 * right away.
 */
package belvivo.sdk.devicefinger;

import android.content.Context;

import belvivo.sdk.devicefinger.callback.FingerCallback;
import belvivo.sdk.devicefinger.api.FingerEngine;

public class UXDefaultDeviceFingerManager {
    private static boolean initialized = false;
    private static Context context;
    private static boolean debug;
    private static String key;

    public static void requestFinger(final FingerCallback callback) {
        // The callback must be non-null, since it is used both on failure and by the engine.
        if (!initialized) {
            callback.onFailed(400, "设备指纹组件还没有初始化");
            return;
        }

        DeviceFingerBuilder builder = new DeviceFingerBuilder();
        // This build passes no key, unlike getFinger, so the engine receives a null key here.
        FingerEngine engine = builder.setContext(context).setProvider(UXDeviceFingerFactory$FingerProvider.SZLM)
                .setDebug(debug).build();
        engine.requestFinger(callback);
    }

    public static String getFinger() {
        if (!initialized) {
            return "";
        }

        DeviceFingerBuilder builder = new DeviceFingerBuilder();
        FingerEngine engine = builder.setContext(context).setProvider(UXDeviceFingerFactory$FingerProvider.SZLM)
                .setDebug(debug).setKey(key).build();

        return engine.getFinger();
    }

    public static void init(Context context, boolean debug, String key, AppType appType) {
        // The flag is set before the fields and before getFinger, so that call passes the
        // initialized check.
        initialized = true;
        UXDefaultDeviceFingerManager.context = context;
        UXDefaultDeviceFingerManager.debug = debug;
        UXDefaultDeviceFingerManager.key = key;

        // 初始化时先获取一次设备指纹
        getFinger();
    }

    /**
     * Accepted by init as appType; the shown code does not store it.
     */
    public enum AppType {
        CAOCAO_PASSENGER,
        CAOCAO_DRIVER,
        DC_DRIVER,
        VIP_PASSENGER,
        TAXI_DRIVER;
    }
}
