package belvivo.sdk.basis.tool.utils;

import android.graphics.Bitmap;

/**
 * 图片缩放工具
 */
public class ImageUtils {

    /**
     * 按目标宽度等比缩放位图；位图不比目标宽时原样返回
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int reqWidth) {
        if (bitmap == null || reqWidth <= 0 || bitmap.getWidth() <= reqWidth) {
            return bitmap;
        }
        int reqHeight = Math.max(1, Math.round(bitmap.getHeight() * (reqWidth / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }
}
