/*
 * Compresses a string's UTF-8 bytes into an in-memory gzip byte array, which the uploader then
 * encodes and encrypts before sending.
 */
package belvivo.sdk.track;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

class GzipCompressor {

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }

    }

    public static byte[] gzipCompress(String src) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;

        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(src.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the gzip stream finishes it and writes the trailer, so this must happen
            // before toByteArray; close errors are dropped, and the bytes written so far are
            // returned.
            closeQuietly(gzipOutputStream);
        }

        return byteArrayOutputStream.toByteArray();
    }
}
