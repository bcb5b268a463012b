package cn.solritix.main.home.util;

import androidx.fragment.app.d_2;

import core.base.common.framework.config.AppConfig;
import app.init.SdkInit;

public class FragmentHelper {
    public static void trackFragment(d_2 fragment) {
        if (AppConfig.isSdkEnabled()) {
            try {
                SdkInit.attachContext(fragment);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
