package cn.solritix.main.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import app.res.ids.ResourceIds
import cn.solritix.user.R

/**
 * 首页的通知检测弹窗：通知未打开时提醒用户，“去设置”打开本应用的通知设置页
 */
class CheckNotificationDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.home_dialog_check_notification)
        setCanceledOnTouchOutside(false)
        findViewById<android.view.View>(ResourceIds.home_dialog_nt_ignore).setOnClickListener { dismiss() }
        findViewById<android.view.View>(ResourceIds.home_dialog_nt_set).setOnClickListener {
            openNotificationSettings()
            dismiss()
        }
    }

    private fun openNotificationSettings() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
