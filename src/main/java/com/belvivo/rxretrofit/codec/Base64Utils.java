/*
 * Converts between byte arrays and Base64 text using Android's Base64 with its DEFAULT flags.
 */
package com.belvivo.rxretrofit.codec;

import android.util.Base64;

public class Base64Utils {
    public static String decode(byte[] bytes) {
        // The decoded bytes become a String in the platform default charset, not explicitly UTF-8.
        return new String(Base64.decode(bytes, Base64.DEFAULT));
    }

    public static String encode(byte[] bytes) {
        try {
            return new String(Base64.encode(bytes, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
