/*
 * Gives empty bodies to the Application.ActivityLifecycleCallbacks methods except
 * onActivityResumed, so a concrete subclass must implement that one and may override only the
 * other callbacks it needs.
 */
package belvivo.sdk.detector

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 空实现
    }

    override fun onActivityStarted(activity: Activity) {
        // 空实现
    }

    override fun onActivityPaused(activity: Activity) {
        // 空实现
    }

    override fun onActivityStopped(activity: Activity) {
        // 空实现
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 空实现
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 空实现
    }
}
