/*
 * Restarts the app into a compatibility loading screen: it resets the load-protocol preference and
 * reports a token expiry, then fires an explicit view intent from CommonUtil's context.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.auth.session.SessionExpireHelper;
import app.base.AppPrefs;
import belvivo.sdk.basis.tool.utils.CommonUtil;

public class CompatLauncher {
    public static void launchCompat(Context context) {
        AppPrefs.setLoadProtocol(false);
        SessionExpireHelper.notifyTokenExpire(100, null);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("caocaocarapp://compat"));
        intent.setPackage(CommonUtil.getContext().getPackageName());
        intent.setComponent(new ComponentName("cn.solritix.user", "cn.solritix.compat.load.LoadActivity"));
        // NEW_TASK is required when starting from a non-activity context; CLEAR_TASK drops the
        // existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Skips the launch when nothing resolves, avoiding ActivityNotFoundException.
        if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
            CommonUtil.getContext().startActivity(intent);
        }
    }
}
