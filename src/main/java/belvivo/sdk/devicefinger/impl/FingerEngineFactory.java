package belvivo.sdk.devicefinger.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.api.FingerEngine;
import belvivo.sdk.devicefinger.callback.FingerCallback;
import belvivo.sdk.log.LogManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 设备指纹引擎工厂：指纹在本机生成，由设备标识、包名和机型信息做 SHA-256 摘要得到
 */
public class FingerEngineFactory {
    private static final String TAG = "DeviceFinger";
    /** 指纹生成失败的错误码 */
    private static final int ERROR_NO_FINGER = 500;

    /** 进程内缓存：指纹对同一设备、同一安装包不变 */
    private static volatile String sFinger;

    public static FingerEngine create(Context context, boolean debug, String key) {
        return new LocalFingerEngine(context, debug);
    }

    private static class LocalFingerEngine implements FingerEngine {
        private final Context context;
        private final boolean debug;

        LocalFingerEngine(Context context, boolean debug) {
            this.context = context == null ? null : context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            this.debug = debug;
        }

        @Override
        public void requestFinger(FingerCallback callback) {
            String finger;
            try {
                finger = getFinger();
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed(ERROR_NO_FINGER, String.valueOf(e.getMessage()));
                }
                return;
            }
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(finger)) {
                callback.onFailed(ERROR_NO_FINGER, "设备指纹生成失败");
            } else {
                callback.onSuccess(new UXDeviceInfo(finger));
            }
        }

        @Override
        public String getFinger() {
            String finger = sFinger;
            if (!TextUtils.isEmpty(finger)) {
                return finger;
            }
            synchronized (FingerEngineFactory.class) {
                if (TextUtils.isEmpty(sFinger)) {
                    if (context != null) {
                        DeviceUtil.init(context);
                    }
                    String deviceId = DeviceUtil.getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        return "";
                    }
                    String source = deviceId
                            + "|" + (context == null ? "" : context.getPackageName())
                            + "|" + Build.MANUFACTURER
                            + "|" + Build.BRAND
                            + "|" + Build.MODEL
                            + "|" + Build.DEVICE
                            + "|" + Build.HARDWARE;
                    sFinger = sha256(source);
                    if (debug) {
                        LogManager.i(TAG, "device finger: " + sFinger);
                    }
                }
                return sFinger;
            }
        }
    }

    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
