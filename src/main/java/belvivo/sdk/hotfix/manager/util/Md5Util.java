/*
 * Computes the lowercase hex MD5 of a file or stream, returning null instead of throwing on
 * missing input or a read error. computeMd5 and computeFileMd5 both go through computePartialMd5,
 * which opens the file and passes the stream to computeStreamMd5 with a buffer size capped at the
 * file length.
 */
package belvivo.sdk.hotfix.manager.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Md5计算 信息摘要(文件标识、盐值混淆、数字签名)
 */
public final class Md5Util {

    /**
     * 关闭IO
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // just ignore
        }
    }

    /**
     * 计算文件的 md5, 读取缓冲区为 100KB
     */
    public static String computeMd5(File file) {
        return computePartialMd5(file, 100 * 1024);
    }

    /**
     * 计算文件的 md5
     *
     * @param file   res file
     * @param length read buffer size, capped at the file length
     * @return md5 hex string
     */
    public static String computePartialMd5(File file, int length) {
        if (file == null || length <= 0 || !file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // length only sizes the buffer and is capped at the file length: a 10-byte file with
            // length 102400 gets a 10-byte buffer, and an empty file gives 0, which makes
            // computeStreamMd5 return null.
            String md5 = computeStreamMd5(inputStream, (int) (length > file.length() ? file.length() : length));
            inputStream.close();
            return md5;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static String computeStreamMd5(InputStream inputStream, int length) {
        if (inputStream == null || length <= 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(32);

            byte[] bytes = new byte[length];
            int digestLen;
            // Reads until the end of the stream, so the whole stream is hashed whatever the buffer
            // size.
            while ((digestLen = inputStream.read(bytes)) != -1) {
                digest.update(bytes, 0, digestLen);
            }

            byte[] digestBytes = digest.digest();
            for (byte b : digestBytes) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0A becomes "0a" rather than "a".
                sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算文件的 md5
     */
    public static String computeFileMd5(String filePath) {
        if (filePath == null) {
            return null;
        }

        File file = new File(filePath);
        if (file.exists()) {
            int threshold = 100 * 1024; // 读取文件时的缓冲区大小
            return computePartialMd5(file, threshold);
        }

        return null;
    }

}
