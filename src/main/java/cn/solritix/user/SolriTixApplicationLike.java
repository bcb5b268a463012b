/*
 * Application logic run as Tinker's delegate. When the base context is attached, it stores the
 * application context, installs MultiDex and initializes Tinker and push through AppInitializer.
 * In onCreate it sets the configuration, runs AppInitializer.initAll and then starts
 * ActivityStateMonitor.
 */
package cn.solritix.user;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.solritix.common.utils.AppInitializer;

import com.tencent.tinker.entry.DefaultApplicationLike;

public class SolriTixApplicationLike extends DefaultApplicationLike {
    public SolriTixApplicationLike(Application application, int tinkerFlags,
                                      boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                      long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {

        super.onBaseContextAttached(base);
        // From here on CommonUtil.getContext returns the application, which other code such as
        // WXEntryActivity relies on.
        CommonUtil.setContext(getApplication());
        // MultiDex is installed before the AppInitializer call below.
        MultiDex.install(getApplication());
        AppInitializer.initTinkerAndPush(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Configuration is set before initAll runs.
        AppInitializer.setConfig("Online", "YOUR_APP_ID", "YOUR_SECRET",
                "YOUR_SECRET_2", true, true);
        AppInitializer.initAll(getApplication());
        // A failure while starting the activity monitor is printed and does not stop application
        // start-up.
        try {
            ActivityStateMonitor.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOfflineHook(Application application) {
    }

    private void initStrictMode() {
    }

}
