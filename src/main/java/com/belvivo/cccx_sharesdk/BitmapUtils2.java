/*
 * Bitmap helpers for sharing: JPEG encoding under a byte limit, caching a bitmap to a file, and
 * shrinking an image file. compressToLimit does the work for both compressToJpegBytes and
 * compressThumbnail, alternating between lowering JPEG quality and halving a bounding box until
 * the output fits. saveBitmapToCache writes into a sharesdk folder under the app's external files
 * directory, and compressFile writes its result beside the source file.
 */
package com.belvivo.cccx_sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 图片工具类
 */
public class BitmapUtils2 {

    /**
     * 把图片的最大边限制在2048以内，并压缩成不大于 maxLen 字节的 jpeg 数据
     *
     * @param src 来源图片
     * @param maxLen 限制大小
     * @return 压缩后的数据，失败时为 null
     */
    public static byte[] compressToJpegBytes(Bitmap src, int maxLen) {
        // With a 2048 box, up to six rounds run (2048, 1024, 512, 256, 128, 64) before null is
        // returned.
        return compressToLimit(src, maxLen, 2048);
    }

    /**
     *
     * @param src 来源图片
     * @param maxLen 限制字节数，小于等于 0 时不限制
     * @param maxEdge 最大边长
     * @return 压缩后的数据，失败时为 null
     */
    public static byte[] compressToLimit(Bitmap src, int maxLen, int maxEdge) {
        if (null == src) {
            return null;
        }
        // A non-positive limit becomes Integer.MAX_VALUE, so the first encode at quality 100 is
        // returned.
        final int maxByte = maxLen <= 0 ? Integer.MAX_VALUE : maxLen;

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        Bitmap compressed = src;
        double maxWidth = maxEdge;
        double maxHeight = maxEdge;
        // 缩放比例在每轮之间保留
        double scaleW = 1, scaleH = 1;
        // Each round fits the image into the box and then tries qualities. When even quality 10 is
        // too big the box halves, and once either bound is 32 or less the loop ends and null is
        // returned.
        while (maxWidth > 32 && maxHeight > 32) {
            if (srcWidth > maxWidth) {
                scaleW = maxWidth / srcWidth;
            }

            if (srcHeight > maxHeight) {
                scaleH = maxHeight / srcHeight;
            }

            // Taking the smaller factor keeps the aspect ratio and fits both edges: 4000x3000 in a
            // 2048 box gives scaleW 0.512 and scaleH about 0.683, so 0.512 yields 2048x1536.
            double scale = Math.min(scaleW, scaleH);
            if (scale < 1.0) {
                srcWidth = (int) (srcWidth * scale);
                srcHeight = (int) (srcHeight * scale);
                // Scales the bitmap from the previous round, not src, so later rounds shrink it
                // further.
                compressed = Bitmap.createScaledBitmap(compressed, srcWidth, srcHeight, true);
            }

            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality runs 100, 90, 80, 70, 60, 50, then 45 down to 10 in fives, which makes
                // fourteen encodes per round.
                int size = 100;
                while (size > 0) {
                    compressed.compress(Bitmap.CompressFormat.JPEG, size, baos);
                    if (baos.size() <= maxByte) {
                        byte[] bytes = baos.toByteArray();
                        baos.close();
                        return bytes;
                    }
                    // 先减少压缩比例
                    if (size > 50) {
                        size -= 10;
                    } else if (size > 10) {
                        size -= 5;
                    } else {
                        // 质量降到最低仍超过限制，就将边界砍半
                        maxWidth /= 2;
                        maxHeight /= 2;
                        // break leaves only the quality loop; the outer while then rechecks the
                        // halved bounds.
                        break; // 重置 任务，尝试缩小尺寸再次压缩
                    }
                    // Without the reset the next encode would be appended to the previous bytes,
                    // which inflates baos.size().
                    baos.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 保存bitmap到缓存区
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap, final String fileName) {
        if (null == context) {
            return null;
        }
        String cacheFolder = getShareCacheDir(context);
        File parentDir = new File(cacheFolder);
        // 如果没有缓存目录,创建
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File file = new File(cacheFolder, fileName);
        BufferedOutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return file;
    }

    private static String getShareCacheDir(Context context) {
        return context.getExternalFilesDir("sharesdk").getAbsolutePath();
    }

    /**
     * 压缩
     *
     * @param bitmap bitmap
     * @param length length
     * @return 最大边不超过 192 的缩略图数据，失败时为 null
     */
    public static byte[] compressThumbnail(Bitmap bitmap, int length) {
        // Same loop with a 192 box, so rounds run at 192, 96 and 48 only; a non-positive length
        // means no byte limit.
        return compressToLimit(bitmap, length, 192);
    }

    /**
     * 压缩图片文件
     *
     * @param bigFile      原文件
     * @param compressSize 压缩大小，文件不大于该值时不进行压缩
     * @return 压缩完成的文件，无需压缩时返回原文件
     */
    public static File compressFile(File bigFile, int compressSize) {
        if (null == bigFile || !bigFile.exists()) {
            return null;
        }
        // A non-positive size, or a file already within the limit, returns the original file
        // itself rather than a copy.
        if (compressSize <= 0 || compressSize >= bigFile.length()) { //无需压缩
            return bigFile;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileOutputStream fos  = null;
        // Only JPEG quality is lowered here; the pixel size is never reduced.
        Bitmap bitmap = BitmapFactory.decodeFile(bigFile.getAbsolutePath());
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps by tens from 90 to 10, then 8, 6, 4, 2, 0; if quality 0 is still too large
        // the method returns null.
        while (out.toByteArray().length > compressSize) {
            out.reset();
            if (quality <= 0) {
                return null;
            } else if (quality <= 10) {
                quality -= 2;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } else {
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

        }

        File smallFile = null;
        try {
            // Named after the current time in milliseconds, with no extension, in the source
            // file's folder. If that name already exists, createNewFile returns false and null is
            // returned.
            smallFile = new File(bigFile.getParent(), "" + new Date().getTime());
            if (smallFile.createNewFile()) {
                fos = new FileOutputStream(smallFile);
                fos.write(out.toByteArray());
            } else {
                smallFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return smallFile;
    }
}
