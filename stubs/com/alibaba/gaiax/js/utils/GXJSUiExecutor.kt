/*
 * Stand-in for GaiaX-JS's GXJSUiExecutor (see com/alibaba/gaiax/GXTemplateEngine.kt): runs module work on the main thread.
 */
package com.alibaba.gaiax.js.utils

import android.os.Handler
import android.os.Looper

object GXJSUiExecutor {
    private val handler = Handler(Looper.getMainLooper())

    fun action(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post(runnable)
    }
}
