/*
 * Bitmap helpers: one scales a bitmap to a target width and crops it to a target height. The other
 * decodes an image file, adds it to the device media store and asks the media scanner to pick it
 * up.
 */
package belvivo.sdk.webview.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.io.File;

public class BitmapUtils {

    public static Bitmap processBitmap(int newWidth, int newHeight, Bitmap bm) {
        if (bm == null) {
            return null;
        }
        // Both target sizes must be positive; otherwise null is returned.
        if (newWidth > 0 && newHeight > 0) {
            float width = bm.getWidth();
            float height = bm.getHeight();
            // The width ratio is used on both axes to keep the aspect ratio: 200x100 with target
            // 100x40 scales by 0.5 to 100x50, then the top 40 rows are kept.
            float scale = newWidth / width;
            float sx = scale;
            float sy = scale;
            Bitmap newMap = Bitmap.createBitmap(newWidth, (int) (height * sy), bm.getConfig());
            Canvas cas = new Canvas(newMap);
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sy);
            cas.drawBitmap(bm, matrix, paint);
            Bitmap cropped = Bitmap.createBitmap(newWidth, newHeight, newMap.getConfig());
            Canvas cas1 = new Canvas(cropped);
            cas1.drawBitmap(newMap, new Rect(0, 0, newWidth, newHeight), new RectF(0, 0, newWidth, newHeight), paint);
            // Only the intermediate bitmap is recycled; the input bitmap is left to the caller.
            newMap.recycle();
            return cropped;
        } else {
            return null;
        }
    }

    public static boolean save2Photo(File file) {
        // A missing or empty file returns false before any decoding.
        if (file == null || !file.exists() || file.length() == 0) {

            return false;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            String mImageFilePath = MediaStore.Images.Media.insertImage(CommonUtil.getContext().getContentResolver(), bitmap,
                    "title", "description");
            // An empty result means the insert failed; otherwise the returned content URI string
            // is what the scan broadcast is sent for.
            if (TextUtils.isEmpty(mImageFilePath)) {
                return false;

            } else {
                CommonUtil.getContext()
                        .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(mImageFilePath)));
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
