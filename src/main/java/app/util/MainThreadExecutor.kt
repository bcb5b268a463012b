/*
 * Queues a runnable on the main looper; it runs later even when called from the main thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

object MainThreadExecutor {
    // 在主线程中执行代码
    fun post2(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
