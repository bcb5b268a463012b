/*
 * Forwards to ActivityStateMonitor's started-activity count and ignores the context argument.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;

public class AppUtils {
    @Deprecated
    public static boolean isCurrentAppShowForeground(Context context) {
        return ActivityStateMonitor.isAppOnForeground();
    }
}
