/*
 * Shows an info dialog config as an option dialog on the current activity. show picks the buttons.
 * showDialog creates the dialog, stores it on the listener and records an exposure event. The
 * listener handles cancel and button clicks, and it can dismiss the dialog only after showDialog
 * has set its dialog field.
 */
package belvivo.sdk.eddu.ui.handler.dialog

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.log.Logger
import belvivo.sdk.track.TrackManager
import app.router.ServiceRouter
import app.ui.dialog.DialogFactory
import ui.dialog.content.OptionDialog
import popup.config.ButtonConfig
import popup.config.DialogConfig
import popup.config.InfoDialogConfig

class InfoDialogPresenter : DialogPresenter {
    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is InfoDialogConfig) {
            Logger.info("UXEddu", "用信息对话框来显示了: $uiConfig")

            val activity = ActivityStateMonitor.getCurrentActivity()

            if (activity == null) {
                return
            }

            val buttons = uiConfig.buttons
            val (button1, button2) = when {
                // Here, missing buttons leave the left side null rather than an empty config. No
                // buttons gives only a right 我知道了 button, one button becomes the right button, and
                // two or more use the first two.
                buttons.isNullOrEmpty() -> null to ButtonConfig("我知道了", null)
                buttons.size == 1 -> null to buttons[0]
                buttons.size >= 2 -> buttons[0] to buttons[1]
                else -> null to null
            }

            showDialog(activity, uiConfig, button1, button2)
        } else {
            Logger.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 InfoDialogConfig，但收到 ${uiConfig.javaClass.simpleName}"
            )
        }
    }

    /**
     * 监听按钮，当前按钮点击响应
     * @param button1 按钮1配置（可能为 null，以防万一）
     * @param config 传入的message
     * @param button2 按钮2配置
     */
    class InfoDialogListener(
        private val button1: ButtonConfig?,
        private val config: InfoDialogConfig,
        private val button2: ButtonConfig?
    ) : OptionDialog.OptionDialogListener {
        /**
         * showDialog sets this after the dialog is created; while it is null, cancel and right
         * click skip the dismiss.
         */
        var dialog: OptionDialog? = null
        override fun onCancel() {
            dialog?.dismiss()
        }

        override fun onLeftClick(s: String) {
            button1?.actionUrl?.let { ServiceRouter.openUrl(it) }
            val map = mutableMapOf<String, String>()
            map["param1"] = config.message
            TrackManager.trackViewWithParams("Y1003351", null, map)
        }

        override fun onRightClick(s: String) {
            // The dialog is closed first, and only then is the action URL opened.
            dialog?.dismiss()
            button2?.actionUrl?.let { ServiceRouter.openUrl(it) }
            val map = mutableMapOf<String, String>()
            map["param1"] = config.message
            TrackManager.trackViewWithParams("Y1003352", null, map)
        }
    }

    private fun showDialog(
        activity: Activity,
        config: InfoDialogConfig,
        button1: ButtonConfig?,
        button2: ButtonConfig?
    ) {
        val listener = InfoDialogListener(button1, config, button2)
        // Only an autoClose value of exactly 1 passes true for that argument; 0, 2 or any other
        // value passes false.
        listener.dialog = DialogFactory.showOptionDialog(
            activity,
            config.title,
            config.message,
            button1?.text,
            button2?.text,
            false,
            false,
            config.autoClose == 1,
            listener
        )

        //曝光埋点
        val map = mutableMapOf<String, String>()
        map["param1"] = config.message
        TrackManager.trackViewWithParams("Y1003350", null, map)
    }
}
