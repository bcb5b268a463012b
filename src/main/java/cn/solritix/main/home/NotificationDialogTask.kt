/*
 * Decides whether to show the notification reminder; fetch sets result synchronously on the
 * thread-pool thread.
 */
package cn.solritix.main.home

import android.app.Dialog
import androidx.core.app.NotificationManagerCompat
import app.base.AppPrefs
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.basis.tool.utils.CommonUtil

/**
 * 通知检测弹窗构建任务
 */
class NotificationDialogTask : HomeDialogTask<Boolean>() {


    /**
     * 查询弹通知开关状态以及弹窗展示状态
     */
    override fun fetch() {
        val notificationOpenStatus =
            NotificationManagerCompat.from(CommonUtil.getContext()).areNotificationsEnabled()

        // Success is always true. Data is true only when notifications are off and the reminder is
        // due; otherwise createDialog returns null and the manager skips the popup.
        result = TaskResult(true, !notificationOpenStatus && AppPrefs.isCheckNotificationDue())
    }

    override fun createDialog(): Dialog? {
        return if (result?.data == true) {
            CheckNotificationDialog(ActivityStateMonitor.getCurrentActivity())
        } else {
            null
        }
    }
}
