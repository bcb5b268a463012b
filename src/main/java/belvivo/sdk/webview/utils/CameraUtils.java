/*
 * Reports whether the device needs special camera handling: true only on API level 23 with one
 * specific manufacturer string, compared in lower case. Any exception yields false.
 */
package belvivo.sdk.webview.utils;

import android.os.Build;
import android.text.TextUtils;

public class CameraUtils {

    public static boolean isSpecialDealCamera() {
        boolean special = false;
        try {
            int version = Build.VERSION.SDK_INT;
            String name = Build.MANUFACTURER.toLowerCase();
            if (version == 23 && TextUtils.equals("oppo", name)) {
                special = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return special;
    }
}
