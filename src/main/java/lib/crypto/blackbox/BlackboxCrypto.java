package lib.crypto.blackbox;

import android.content.Context;
import android.util.Base64;

import belvivo.sdk.blackbox.core.BlackboxJniBridge;

public class BlackboxCrypto {

    static private int keyId = -1;
    static private int mode = 1;

    public static String decrypt(String encrypted, String nativeKey) {
        return BlackboxCrypto.decryptWithKey(encrypted, nativeKey, keyId, mode);
    }

    public static String decryptWithKey(String encrypted, String nativeKey, int keyId, int mode) {
        try {
            byte[] rawbytes = BlackboxJniBridge.capDecrypt(Base64.decode(encrypted, 0), Base64.decode(nativeKey, 0), keyId, mode);
            if (null != rawbytes) return new String(rawbytes, "UTF-8");
        } catch (Exception | LinkageError ignored) {
        }
        return encrypted;
    }

    public static String[] encrypt(String data, String encryptedKey, boolean keyEncrypted) {
        return BlackboxCrypto.encryptWithKey(data, encryptedKey, keyEncrypted, keyId, mode);
    }

    public static String[] encryptWithKey(String data, String encryptedKey, boolean keyEncrypted, int keyId, int mode) {
        String[] result;
        try {
            result = BlackboxJniBridge.capEncryptWithEncryptedKey(data, keyEncrypted ? Base64.decode(encryptedKey, Base64.DEFAULT) : encryptedKey.getBytes(), keyEncrypted, keyId, mode);
        } catch (Exception ex) {
            result = BlackboxJniBridge.capEncrypt(data, encryptedKey, keyEncrypted, keyId, mode);
        }

        return result;
    }

    public static String deriveKeyDefault(String keyInput) {
        return deriveNativeKey(keyInput, keyId, mode);
    }

    public static String deriveNativeKey(String keyInput, int keyId, int mode) {
        String output;
        try {
            output = BlackboxJniBridge.getNativeKey(Base64.decode(keyInput, 0), keyId, mode);
        } catch (Exception | LinkageError e) {
            output = keyInput;
        }
        return output;
    }

    public static void init(Context context, int keyId, int mode) {
        BlackboxCrypto.keyId = keyId;
        BlackboxCrypto.mode = mode;
        BlackboxJniBridge.install(context);
    }


}
