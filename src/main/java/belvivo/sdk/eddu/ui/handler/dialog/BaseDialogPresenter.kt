/*
 * Shows a basic confirm dialog on the current activity. show picks two buttons from the config.
 * showDialog builds the dialog with a BaseDialogListener and records an exposure event. The
 * listener opens a button's action URL and records a click event. If no activity is current or the
 * config has the wrong type, nothing is shown. Errors while building the dialog are logged.
 */
package belvivo.sdk.eddu.ui.handler.dialog

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.log.Logger
import belvivo.sdk.track.TrackManager
import app.router.ServiceRouter
import app.ui.dialog.DialogFactory
import popup.config.BaseDialogConfig
import popup.config.ButtonConfig
import popup.config.DialogConfig

class BaseDialogPresenter : DialogPresenter {

    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is BaseDialogConfig) {
            Logger.info("UXEddu", "用基础对话框来显示了: $uiConfig")

            val activity = ActivityStateMonitor.getCurrentActivity()
            if (activity == null) {
                return
            }

            val buttons = uiConfig.buttons
            // Buttons map to a left and right pair. With no buttons, the left is empty and the
            // right is labelled 我知道了 with no action. One button becomes the right button. With two
            // or more, only the first two are used, so [A, B, C] gives A on the left and B on the
            // right.
            val (button1, button2) = when {
                buttons.isNullOrEmpty() -> ButtonConfig(null, null) to ButtonConfig("我知道了", null)
                buttons.size == 1 -> ButtonConfig(null, null) to buttons[0]
                buttons.size >= 2 -> buttons[0] to buttons[1]
                else -> null to null
            }

            showDialog(activity, uiConfig, button1, button2)
        } else {
            Logger.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 BaseDialogConfig，但收到 ${uiConfig.javaClass.simpleName}"
            )
        }
    }

    /**
     * baseDialog
     * 显示确认对话框
     *
     * @param activity 活动对象
     * @param config 该对象包含显示的message
     * @param button1 按钮1的配置
     * @param button2 按钮2的配置
     */
    private fun showDialog(
        activity: Activity,
        config: BaseDialogConfig,
        button1: ButtonConfig?,
        button2: ButtonConfig?
    ) {
        try {
            // 创建一个 BaseDialogListener 实例，并传递按钮配置和 message
            val listener = BaseDialogListener(button1, config, button2)
            // The left and right labels come from the button1 and button2 text, and clicks reach
            // those same configs through the listener.
            DialogFactory.createConfirmDialog(
                activity,
                config.title,
                config.message,
                button1?.text,
                button2?.text,
                listener
            )
            //曝光埋点
            val map = mutableMapOf<String, String>()
            // A null message is recorded as an empty string, because the tracking map holds only
            // non-null strings.
            map["param1"] = config.message ?: ""
            TrackManager.trackViewWithParams("Y1003350", null, map)
        } catch (e: Exception) {
            Logger.error("UXEddu", "在显示对话框时出现异常: ${e.localizedMessage}", e)
        }

    }

    /**
     * 监听按钮，当前按钮点击响应
     * @param button1 按钮1配置（可能为 null，以防万一）
     * @param config 传入的message
     * @param button2 按钮2配置
     */
    class BaseDialogListener(
        private val button1: ButtonConfig?,
        private val config: BaseDialogConfig,
        private val button2: ButtonConfig?
    ) : DialogFactory.DialogCallback() {
        override fun onLeftButtonClick() {
            // Opens button1's action URL if it has one. The click event with the message is
            // recorded even when there is no URL.
            button1?.actionUrl?.let { ServiceRouter.openUrl(it) }
            val map = mutableMapOf<String, String>()
            map["param1"] = config.message ?: ""
            TrackManager.trackViewWithParams("Y1003351", null, map)
        }

        override fun onRightButtonClick() {
            // Same as the left click, but uses button2 and its own event code.
            button2?.actionUrl?.let { ServiceRouter.openUrl(it) }
            val map = mutableMapOf<String, String>()
            map["param1"] = config.message ?: ""
            TrackManager.trackViewWithParams("Y1003352", null, map)
        }
    }


}
