/*
 * Small helpers that look up classes by name, pick the class that represents an Activity context
 * and post a task on a Handler after a delay.
 */
package belvivo.sdk.detector.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.fragment.app.Fragment

/**
 * 反射工具类
 */
object ReflectionUtils {

    /**
     * 获取类信息
     * @param className 类名
     * @return 类对象
     */
    fun findClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * 获取上下文类
     * @param context 上下文
     * @return 类对象
     */
    fun getContextClass(context: Context): Class<*>? {
        // The fragment list here is empty, so an Activity context yields the Activity's own class.
        if (context is Activity) {
            val fragments = emptyList<Any>()
            return if (fragments.isNotEmpty()) {
                fragments.first().javaClass
            } else {
                context.javaClass
            }
        }
        if (context is Fragment) {
            return context.javaClass
        }
        return null
    }

    /**
     * 检查类是否存在
     * @param className 类名
     * @return 是否存在
     */
    fun isClassAvailable(className: String): Boolean {
        // Class.forName also initialises the class, so its static initialisers run during the
        // check.
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * 在指定延迟后执行任务
     * @param delay 延迟时间（毫秒）
     * @param task 要执行的任务
     */
    fun runDelayed(delay: Long, task: () -> Unit) {
        // Handler() uses the calling thread's Looper, so the caller needs one, and the task later
        // runs on that thread.
        val handler = Handler()
        handler.postDelayed(task, delay)
    }
}
