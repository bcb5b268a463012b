package app.runtime.check;

import android.content.pm.ApplicationInfo;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class DebugChecker {

    public static boolean isDebuggable() {
        return (CommonUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
