package cn.solritix.main.home

import android.app.Dialog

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
                // 结果更新，通知管理器查询下一个弹窗
                HomeDialogManager.showNextDialog()
            }
        }

}
