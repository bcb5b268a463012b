/*
 * Reports whether the device's API level is at least Lollipop (21) or Marshmallow (23).
 */
package belvivo.sdk.webview.utils;

import android.os.Build;

public class OsUtils {

    public static boolean isLollipopLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
