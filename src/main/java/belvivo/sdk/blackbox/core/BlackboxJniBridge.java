/*
 * Loads the native "black-box" library through ReLinker and declares the native methods it
 * provides. install loads it at most once and records success in static flags. Later calls return
 * at once, and a failed load leaves installed false so a later install can retry. The native
 * methods are implemented in that library, so calling them before a successful load throws
 * UnsatisfiedLinkError.
 */
package belvivo.sdk.blackbox.core;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import belvivo.sdk.log.Logger;

public class BlackboxJniBridge {
    private static final String TAG = "Blockbox.JniBridge";

    /**
     * Set only after ReLinker.loadLibrary returns without throwing.
     */
    private static boolean jniLoaded = false;

    /**
     * Set only when loadJni succeeds, so a failed install can be attempted again.
     */
    private static boolean installed;

    public static void install(Context context) {
        Logger.v(TAG, "install sIsTryInstall:%b", installed);
        if (installed) {
            return;
        }
        // On failure, the error is logged and installed stays false.
        if (!loadJni(context)) {
            Logger.e(TAG, "install loadJni failed");
            return;
        }

        installed = true;
    }

    private static boolean loadJni(Context context) {
        if (jniLoaded) {
            return true;
        } else {
            try {
                ReLinker.loadLibrary(context, "black-box");
            } catch (Exception | UnsatisfiedLinkError e) {
                Logger.e(TAG, "hook: e: %s", e.getLocalizedMessage());
                jniLoaded = false;
                return false;
            }

            jniLoaded = true;
            return true;
        }
    }

    /**
     * Native entry points are bound by name to symbols in the loaded library; their behavior is
     * defined there.
     */
    public static native byte[] getAesEncrypt(byte[] content, int seed);

    public static native String getAesEncryptString(byte[] content, int seed);

    public static native String getName();

    public static native byte[] readAesDecrypt(String encode);

    public static native byte[] getDesEncrypt(byte[] bytes, int type, int type2);

    public static native byte[] getDesDecrypt(byte[] bytes, int type, int type2);

    public static native String getSign(String[] array, int type, int pid, int serverType);

    public static native String md5(String key, int type, int type2);

    public static native String md5Salt(String src, String salt, int type, int type2);

    public static native String getSoEncrypt();

    public static native String getNativeKey(byte[] salt, int type, int type2);

    public static native String getNativeSecret(int type, int pid, int serverType);

    public static native String getNativeSign();

    public static native String[] capEncrypt(String content, String token, boolean isOrigOnly, int type, int version);

    public static native String[] capEncrypt2(String token, int version, int version2);

    public static native String[] capEncryptWithEncryptedKey(String content, byte[] encryptedToken, boolean isOrigOnly, int showErrLog, int data);

    public static native byte[] capDecrypt(byte[] payload, byte[] token, int version, int encryptType);

    public static native String commonEncrypt(String content, int algType, int encType);

    public static native String commonDecrypt(byte[] payload, int algType, int encType);

    public static native String getHttpSign(String[] tickItems, int type, int version, int apiVer);

    public static native String getHttpDNS(String[] tickItems, int type, int version, int apiType);

    public static native String base64Encrypt(String value);

    public static native String base64Decrypt(String value);
}
