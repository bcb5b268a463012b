/*
 * Base for one home popup: fetch loads the data and must set result, and createDialog builds the
 * dialog or returns null so the popup is skipped.
 */
package cn.solritix.main.home

import android.app.Dialog
import android.os.Handler
import android.os.Looper

/**
 * 首页弹窗构建任务基类
 */
abstract class HomeDialogTask<T> {

    abstract fun fetch()

    abstract fun createDialog(): Dialog?

    var result: TaskResult<T>? = null
        set(value) {
            field = value
            if (value != null) {
                // 结果更新，通知管理器查询下一个弹窗（结果可能在后台线程得到，弹窗要在主线程创建）
                Handler(Looper.getMainLooper()).post { HomeDialogManager.showNextDialog() }
            }
        }

}
