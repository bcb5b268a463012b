package core.app.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import f.a.a.location.AppLocationManager;

/**
 * 应用退到后台（没有可见的 Activity）时关闭定位
 */
public class LocationTrackLifecycle implements Application.ActivityLifecycleCallbacks {

    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            AppLocationManager.stopLocation();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
