/*
 * On Android 9 and later, gives each non-main process its own WebView data directory by using the
 * process name as suffix. It runs once per process and only after the protocol flag is set.
 * Android requires the suffix before any WebView use in that process.
 */
package cn.solritix.common.utils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;

import app.base.AppPrefs;

public class WebViewDataSuffix {

    private static boolean suffixApplied = false;

    public static void setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        if (suffixApplied) {
            return;
        }

        if (!AppPrefs.isLoadProtocol()) {
            return;
        }

        String processName = ProcessUtil.getCurrentProcessName(CommonUtil.getContext());
        if (!TextUtils.isEmpty(processName)) {
            if (!processName.equals(CommonUtil.getContext().getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Set even when no suffix was needed, so later calls return early. An early return at the
        // protocol check leaves it false, so a later call can try again.
        suffixApplied = true;
    }
}
