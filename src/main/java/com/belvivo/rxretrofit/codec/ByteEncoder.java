package com.belvivo.rxretrofit.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 字节转文本：Base64编码，不换行，可直接拼进url参数
 */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
