/*
 * Tracks which activity is current and whether any activity is started, and tells registered
 * listeners when the app moves between foreground and background. init registers one instance with
 * the Application from CommonUtil, and from then on the lifecycle callbacks drive the state.
 * onActivityStarted and onActivityStopped keep a count of started activities. Each change is
 * compared with the last known state, so listeners fire only on a transition. The current activity
 * is held weakly and replaced on create, start and resume.
 */
package belvivo.sdk.basis.tool.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import belvivo.sdk.log.LogManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityStateMonitor";
    private static WeakReference<Activity> currentActivity = null;

    private static List<ActivityStateChangeCallback> sActivityStateChangeCallbacks = new ArrayList<>();
    /**
     * Starts as true, so the first start (count 0 to 1) fires no foreground callback; only a
     * return from background does.
     */
    private static boolean isAppOnForeground = true;
    private static ActivityStateMonitor mAppStateMonitor = null;
    private static int mActivityCount = 0; // activity 数量计数

    public static void addActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        // A listener that is already present is not added again, so it is notified once per
        // transition.
        if (sActivityStateChangeCallbacks.contains(callback)) {
            return;
        }
        sActivityStateChangeCallbacks.add(callback);
    }

    private static void checkAppForegroundState() {
        boolean currentAppState = isAppOnForeground();
        try {
            if (currentAppState && !isAppOnForeground) {
                LogManager.i(TAG, "app changeToForeground ");
                // Loops over a copy, so a listener may add or remove listeners during dispatch. If
                // one throws, the rest of that round is skipped, but the new state is still stored
                // below.
                for (ActivityStateChangeCallback callback : new ArrayList<>(sActivityStateChangeCallbacks)) {
                    callback.changeToForeground();
                }
            } else if (!currentAppState && isAppOnForeground) {
                LogManager.i(TAG, "app changeToBackground ");
                for (ActivityStateChangeCallback callback : new ArrayList<>(sActivityStateChangeCallbacks)) {
                    callback.changeToBackground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isAppOnForeground = currentAppState;
    }

    public static Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    public static void init() {
        if (mAppStateMonitor == null) {
            mAppStateMonitor = new ActivityStateMonitor();
            // Depends on CommonUtil returning a context; later calls do nothing, so the callbacks
            // are registered only once.
            Application application = (Application) CommonUtil.getContext().getApplicationContext();
            application.registerActivityLifecycleCallbacks(mAppStateMonitor);
        }
    }

    public static boolean isAppOnForeground() {
        return mActivityCount > 0;
    }

    public static void removeActivityStateChangeCallback(ActivityStateChangeCallback callback) {
        sActivityStateChangeCallbacks.remove(callback);
    }

    private static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            currentActivity = null;
        } else {
            currentActivity = new WeakReference<Activity>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogManager.i(TAG, "onActivityCreated : " + activity.getClass().getName() + activity.hashCode());
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogManager.i(TAG, "onActivityDestroyed : " + activity.getClass().getName() + activity.hashCode());
        Activity act = getCurrentActivity();
        // Clears the reference only when the destroyed activity is still the current one, so
        // destroying an older activity keeps a newer one in place.
        if (act != null && act == activity) {
            setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogManager.i(TAG, "onActivityPaused : " + activity.getClass().getName() + activity.hashCode());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogManager.i(TAG, "onActivityResumed : " + activity.getClass().getName() + activity.hashCode());
        setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogManager.i(TAG, "onActivitySaveInstanceState : " + activity.getClass().getName() + activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogManager.i(TAG, "onActivityStarted : " + activity.getClass().getName() + activity.hashCode());
        setCurrentActivity(activity);
        // When activity B starts before A stops, the count goes 1, 2, 1 and never reaches 0, so
        // switching screens fires no callback.
        mActivityCount++;
        checkAppForegroundState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogManager.i(TAG, "onActivityStopped : " + activity.getClass().getName() + activity.hashCode());
        // The count dropping to 0 here is what reports the move to background.
        mActivityCount--;
        checkAppForegroundState();
    }

    public interface ActivityStateChangeCallback {
        void changeToForeground();

        void changeToBackground();
    }
}
