/*
 * Decides whether a bitmap looks blank by testing pixels against a near-white rule, returning
 * false at the first pixel that breaks it and logging the elapsed time either way. The
 * two-argument form samples five random points in each skip-by-skip cell; the one-argument form
 * checks every pixel.
 */
package belvivo.sdk.dynamic.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import belvivo.sdk.log.Logger;

import java.util.Random;

public class ImageUtil {
    /**
     * Channel values are divided by this, so each normalized channel runs from 0 to 1.
     */
    private static final int WHITE_THRESHOLD = 255;
    private static final String TAG = "CheckWhiteManager";

    public static boolean isImageAllWhite(Bitmap bitmap, int skip) {
        long tempTime = System.currentTimeMillis();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        for (int y = 0; y < height; y += skip) {
            for (int x = 0; x < width; x += skip) {
                // Edge cells are clipped so random offsets stay inside the bitmap: with width 100
                // and skip 15, the last cell starts at x=90 and is 10 pixels wide.
                int w = Math.min(skip, width - x);
                int h = Math.min(skip, height - y);
                int pixel;
                for (int i = 0; i < 5; i++) {
                    pixel = bitmap.getPixel(x + new Random().nextInt(w), y + new Random().nextInt(h));
                    /**
                     * get RGB from a px value
                     */
                    double r = (double) Color.red(pixel) / (double) WHITE_THRESHOLD;
                    double g = (double) Color.green(pixel) / (double) WHITE_THRESHOLD;
                    double b = (double) Color.blue(pixel) / (double) WHITE_THRESHOLD;
                    double alpha = (double) Color.alpha(pixel) / (double) WHITE_THRESHOLD;
                    // A pixel fails only if it is not near-white and none of its channels is
                    // exactly zero. Near-white means every channel, alpha included, is at least
                    // 230, since 229/255 is about 0.898. Pixels with any zero channel, such as
                    // fully transparent ones, are accepted.
                    if (!((r > 0.9) && (g > 0.9) && (b > 0.9) && (alpha > 0.9))
                            && !(r == 0 || g == 0 || b == 0 || alpha == 0)) {
                        Logger.log(TAG, "检查是不是全白时间:" + (System.currentTimeMillis() - tempTime));
                        return false;
                    }
                }
            }
        }
        Logger.log(TAG, "检查是不是全白时间:" + (System.currentTimeMillis() - tempTime));
        return true;
    }

    public static boolean isImageAllWhite(Bitmap bitmap) {
        long tempTime = System.currentTimeMillis();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // With skip 1 each cell is one pixel and nextInt(1) is always 0, so the random sampling
        // reduces to an exact scan of every pixel.
        int skip = 1;
        for (int y = 0; y < height; y += skip) {
            for (int x = 0; x < width; x += skip) {
                int w = Math.min(skip, width - x);
                int h = Math.min(skip, height - y);
                int pixel;
                for (int i = 0; i < 1; i++) {
                    pixel = bitmap.getPixel(x + new Random().nextInt(w), y + new Random().nextInt(h));
                    /**
                     * get RGB from a px value
                     */
                    double r = (double) Color.red(pixel) / (double) WHITE_THRESHOLD;
                    double g = (double) Color.green(pixel) / (double) WHITE_THRESHOLD;
                    double b = (double) Color.blue(pixel) / (double) WHITE_THRESHOLD;
                    double alpha = (double) Color.alpha(pixel) / (double) WHITE_THRESHOLD;
                    if (!((r > 0.9) && (g > 0.9) && (b > 0.9) && (alpha > 0.9))
                            && !(r == 0 || g == 0 || b == 0 || alpha == 0)) {
                        Logger.log(TAG, "检查是不是全白时间:" + (System.currentTimeMillis() - tempTime));
                        return false;
                    }
                }
            }
        }
        Logger.log(TAG, "检查是不是全白时间:" + (System.currentTimeMillis() - tempTime));
        return true;
    }
}
