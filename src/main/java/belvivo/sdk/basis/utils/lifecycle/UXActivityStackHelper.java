/*
 * Tracks the most recent activity and whether any activity is started, by registering itself once
 * for application-wide activity lifecycle callbacks. Started and stopped events adjust a static
 * counter, and checkAppForegroundState notifies listeners only when that counter crosses between
 * zero and non-zero. All state is static, and the counter and current activity change only after
 * init has registered the helper.
 */
package belvivo.sdk.basis.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UXActivityStackHelper implements Application.ActivityLifecycleCallbacks {

    public interface OnAppOnForegroundCallback {
        void appOnForeground(boolean bOnForeground);
    }

    /**
     * Held weakly so a finished activity can still be collected; getCurrentActivity may then
     * return null.
     */
    private static WeakReference<Activity> currentActivity;
    private static int mActivityCount = 0;
    private static List<OnAppOnForegroundCallback> sOnAppOnForegroundCallbacks = new ArrayList<>();
    /**
     * Starts true, so the first onActivityStarted after init raises no foreground callback; only a
     * later return from zero does.
     */
    private static boolean isLastAppInForeground = true;
    private static UXActivityStackHelper mActivityStackHelper;

    public static void addAppOnForegroundCallback(OnAppOnForegroundCallback onAppOnForegroundCallback) {
        sOnAppOnForegroundCallbacks.add(onAppOnForegroundCallback);
    }

    /**
     * Example: A starts (1), then B starts (2), then A stops (1), and no callbacks fire. B stops
     * (0) and each listener gets false. A restarts (1) and each gets true. Listeners must not add
     * or remove callbacks inside appOnForeground, because the for-each over the ArrayList would
     * throw ConcurrentModificationException.
     */
    private static void checkAppForegroundState() {
        boolean isAppInForeground = isAppOnForeground();
        if (isAppInForeground && !isLastAppInForeground) {
            for (OnAppOnForegroundCallback onAppOnForegroundCallback : sOnAppOnForegroundCallbacks) {
                onAppOnForegroundCallback.appOnForeground(true);
            }
        } else if (!isAppInForeground && isLastAppInForeground) {
            for (OnAppOnForegroundCallback onAppOnForegroundCallback : sOnAppOnForegroundCallbacks) {
                onAppOnForegroundCallback.appOnForeground(false);
            }
        }
        isLastAppInForeground = isAppInForeground;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void init(Context context) {
        // Repeated calls register nothing more. The application context is cast to Application,
        // which the registration call needs.
        if (mActivityStackHelper == null) {
            mActivityStackHelper = new UXActivityStackHelper();
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(mActivityStackHelper);
        }
    }

    public static boolean isAppOnForeground() {
        return mActivityCount > 0;
    }

    public static void removeAppOnForegroundCallback(OnAppOnForegroundCallback onAppOnForegroundCallback) {
        sOnAppOnForegroundCallbacks.remove(onAppOnForegroundCallback);
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);
        mActivityCount++;
        checkAppForegroundState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        checkAppForegroundState();
    }
}
