/*
 * Counts failures of an action within a fixed time window and reports once the count reaches
 * maxFailures. The counter and the window start live in uxkv under keys derived from action.name.
 * Because of this, the count survives across instances, and the other strategies can create a
 * fresh FailureCountStrategy for each failure.
 */
package belvivo.sdk.detector.strategy

import android.os.SystemClock
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.log.LogManager
import belvivo.sdk.track.TrackManager
import lib.storage.prefs.MmkvPreferences

class FailureCountStrategy : DetectorStrategy {

    // 上报异常
    private fun reportFailure(action: ExceptionAction, map: HashMap<String, String>?) {
        try {
            // A non-null map is changed in place, so the caller's map gains real_time and param5.
            val params = map ?: HashMap()
            params["real_time"] = "true"
            params["param5"] = action.prefixedDescription
            LogManager.e("UXDetector", "Detected_Exception: $action, params: $params")

            // 上报事件到后台
            TrackManager.trackDefaultEvent(action.name, "UXDetector_SDK", params)
            LogManager.e("UXDetector", action.prefixedDescription.toString())
        } catch (e : Exception) {
            LogManager.e("UXDetector", "handleException error: ${e.message}")
        }
    }

    override fun execute(action: ExceptionAction, uxkv: MmkvPreferences, map: HashMap<String, String>?) {
        val failureKey = "failureCount_${action.name}"
        val timestampKey = "timeStamp_${action.name}"

        // 使用系统开机时间
        val currentTime = SystemClock.elapsedRealtime()
        val lastTimeStamp = uxkv.getLong(timestampKey, 0)
        val timeDiff = currentTime - lastTimeStamp

        // The window starts at the first failure and does not slide. For example, with timeWindow
        // 60000 and maxFailures 3, failures at 0 s, 10 s and 20 s give counts 1, 2 and 3 and
        // trigger a report. After a reboot elapsedRealtime restarts, so timeDiff can be negative,
        // and the >= 0 check then starts a new window.
        if (timeDiff <= action.timeWindow && timeDiff >= 0){
            // 更新 count
            LogManager.i("UXDetector", "count++")
            uxkv.putInt(failureKey, uxkv.getInt(failureKey, 0) + 1)
        } else {
            // 重置 count 和时间
            LogManager.i("UXDetector", "reset time & count")
            uxkv.putInt(failureKey, 1)
            uxkv.putLong(timestampKey, currentTime)
        }

        // 达到最大失败次数则调用上报方法
        if (uxkv.getInt(failureKey, 0) >= action.maxFailures) {
            reportFailure(action, map)
            // 重置 count 和时间
            uxkv.putInt(failureKey, 0)
            // A zero timestamp makes the next call's timeDiff equal to the whole uptime, so
            // counting restarts at 1 unless uptime is within timeWindow.
            uxkv.putLong(timestampKey, 0)
        }
    }
}
