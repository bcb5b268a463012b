/*
 * Checks that the user reaches a target Activity within action.delay. executeInContext resolves
 * action.targetClass by reflection. It registers application-wide Activity callbacks that set a
 * flag when an Activity of that class resumes. After the delay it either counts a failure through
 * FailureCountStrategy or verifies the captured context and resets the counter. execute passes no
 * Activity or Fragment, so no callback is registered and its delayed check, when scheduled, counts
 * a failure.
 */
package belvivo.sdk.detector.strategy

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import belvivo.sdk.detector.ActivityLifecycleAdapter
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.util.ReflectionUtils
import belvivo.sdk.log.LogManager
import lib.storage.prefs.MmkvPreferences

// 检测页面跳转相关
class PageNavigationStrategy : ContextStrategy {
    /**
     * Compares the class ReflectionUtils reports for the context captured at call time, not the
     * resumed Activity, with the target; any mismatch or a null context zeroes the counter.
     */
    private fun checkNavigatedClass(action: ExceptionAction, targetClass: Class<*>?, context: Context?, uxkv: MmkvPreferences) {
        // 检查目标类是否已经打开
        if (context != null && ReflectionUtils.getContextClass(context) == targetClass) {
            println("Successfully navigated to target class: ${targetClass?.simpleName}")
        } else {
            resetFailureCount(action.name, uxkv) // 当前页面不是目标类时重置失败计数
        }
    }

    /**
     * Uses the same key format as FailureCountStrategy, so it zeroes that strategy's count but
     * leaves its window timestamp.
     */
    private fun resetFailureCount(name: String, uxkv: MmkvPreferences) {
        uxkv.putInt("failureCount_$name", 0)
    }

    override fun execute(action: ExceptionAction, uxkv: MmkvPreferences, map: HashMap<String, String>?) {
        executeInContext(action, uxkv, null, null, map)
    }

    override fun executeInContext(action: ExceptionAction, uxkv: MmkvPreferences, activity: Activity?,
                                  fragment: Fragment?, map: HashMap<String, String>?) {
        // A missing delay becomes 0.
        val delayMillis = action.delay ?: 0L
        val targetClassName = action.targetClass

        // 检查目标类是否可用
        val isTargetClassAvailable =
            targetClassName?.let {
                ReflectionUtils.isClassAvailable(it)
            } ?: false

        // findClass runs only when the name is non-null and available, which is what makes the !!
        // hold.
        val targetClass: Class<*>? = if (isTargetClassAvailable) ReflectionUtils.findClass(targetClassName!!) else null

        // 定义是否成功跳转的变量
        var isNavigationSuccessful = false
        LogManager.i("UXDetector", "PageNavigationStrategy, targetClass = $targetClass, isTargetClassAvailable: $isTargetClassAvailable")
        // 目标类已找到或目标类不可用时，注册监听
        if (targetClass != null || !isTargetClassAvailable) {
            // requireContext throws if the fragment is not attached.
            val context = activity ?: fragment?.requireContext()
            // 监听目标 Activity 的生命周期
            val lifecycleCallbacks = object : ActivityLifecycleAdapter() {
                override fun onActivityResumed(activity: Activity) {
                    // 如果跳转到目标类，标记成功
                    if (activity.javaClass == targetClass) {
                        isNavigationSuccessful = true
                        (context?.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
                    }
                }
            }

            // 注册 ActivityLifecycleCallback
            (context?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleCallbacks)

            // 启动延时任务来检查跳转是否成功
            ReflectionUtils.runDelayed(delayMillis) {
                if (!isNavigationSuccessful) {
                    LogManager.i("UXDetector", "PageNavigationStrategy isNavigationSuccessful fail")
                    // 如果跳转失败，触发失败处理逻辑
                    FailureCountStrategy().execute(action, uxkv, map)
                } else {
                    // 页面跳转后检查目标类是否已经打开
                    checkNavigatedClass(action, targetClass, context, uxkv)
                }
                // 任务完成后->注销回调，防止泄漏
                (context?.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
    }
}
