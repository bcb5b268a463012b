/*
 * Attaches the given activity to SdkInit only when AppConfig enables the SDK, and swallows any
 * Throwable from the attach so the caller continues.
 */
package cn.solritix.main.home.util;

import androidx.fragment.app.FragmentActivity;

import core.base.common.framework.config.AppConfig;
import app.init.SdkInit;

public class FragmentHelper {
    public static void trackFragment(FragmentActivity fragment) {
        if (AppConfig.isSdkEnabled()) {
            try {
                SdkInit.attachContext(fragment);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
