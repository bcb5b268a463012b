/*
 * Loads a downscaled bitmap from a file in two passes: a bounds-only decode reads the image size,
 * calculateInSampleSize derives an integer shrink factor from it, and a second decode applies that
 * factor. A null or missing file yields null.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapSampler {

    public static Bitmap decodeSampledBitmap(Context context, File file, int width, int height, int hashCode) {
        if (file != null && file.exists()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so it
            // must be switched off again before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        return null;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both bounds keep factor 1, so they are never upscaled.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the larger rounded ratio, e.g. a 4000x3000 image into 1000x1000 gives width
            // ratio 4 and height ratio 3, so 4.
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

}
