/*
 * Process-wide settings that NativeEncryptCapInterceptor reads on each encrypted request: the key
 * passed to BlackboxCrypto.encrypt, native mode, the cached key used to build the code header, and
 * a switch that disables encryption. init has to run before requests for these values to take
 * effect. CapInfo carries one encryption result inside the interceptor, from the encrypt call to
 * where it rebuilds the request and later decrypts the response.
 */
package com.belvivo.rxretrofit.security.core;

import android.content.Context;
import android.text.TextUtils;

import com.belvivo.rxretrofit.codec.log.DebugLog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * ca组件
 *
 */
public class NativeCapComponent {

    public static class CapInfo implements Serializable {
        private String input;
        private String result;
        private String key;
        private String encryptKey;

        public void setInput(String input) {
            this.input = input;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getInput() {
            return input;
        }

        public String getKey() {
            return key;
        }

        public String getEncryptKey() {
            // Null encryptKey and result read as "", so callers can call string methods on them
            // without null checks.
            if (encryptKey == null) {
                return "";
            }
            return encryptKey;
        }

        public String getResult() {
            if (result == null) {
                return "";
            }
            return result;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
        }
    }

    /**
     * The interceptor reads this on every encrypt call, and it is volatile so a value set by init
     * on one thread is seen by network threads.
     */
    public static volatile String capKey = "YOUR_CAP_KEY";
    private static boolean disabled = false;
    private static String cachedKey = null;
    private static volatile boolean initialized = false;
    /**
     * Read by HeaderInfo.getNativeKey and passed to BlackboxCrypto.encrypt to choose native key
     * handling.
     */
    public static boolean nativeMode = false;

    static {
        new HashMap<>();
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    public static void init(Context context, String key, String cached, boolean useNative, boolean close) {
        DebugLog.debugLog("CapComponent", "CapComponent进行初始化");
        // initialized only becomes true when a non-empty key is given. Calls with an empty key
        // don't lock anything: each one overwrites mode, cached key and switch again. After a call
        // that does supply a key, every later call returns right after logging, and its arguments
        // are ignored.
        if (initialized) {
            return;
        }
        if (!TextUtils.isEmpty(key)) {
            capKey = key;
            initialized = true;
        }
        nativeMode = useNative;
        cachedKey = cached;
        disabled = close;
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
