/*
 * Shows an image dialog config as a list dialog of image URLs on the current activity. The item
 * listener opens a tapped image's action URL and records a click event. The select listener
 * records an exposure event when an image is selected. Both listeners look images up by index in
 * the config, so the dialog's list order must match the config's image order.
 */
package belvivo.sdk.eddu.ui.handler.dialog

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.log.Logger
import belvivo.sdk.track.TrackManager
import belvivo.sdk.ui.dialog.view.CCCXHomeView
import app.router.ServiceRouter
import app.ui.dialog.DialogFactory
import ui.dialog.content.ListDialog
import popup.config.DialogConfig
import popup.config.ImageDialogConfig

class ImageDialogPresenter : DialogPresenter {
    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is ImageDialogConfig) {
            Logger.info("UXEddu", "用图片对话框来显示了: $uiConfig")

            val activity = ActivityStateMonitor.getCurrentActivity()
            if (activity == null) {
                return
            }

            showDialog(activity, uiConfig)
        } else {
            Logger.warn(
                "UXEddu",
                "传入的UI配置类型不符，期望 BaseDialogConfig，但收到 ${uiConfig.javaClass.simpleName}"
            )
        }
    }

    private fun showDialog(activity: Activity, config: ImageDialogConfig) {
        try {
            // Images keep their config order, which is what lets the listeners map a dialog index
            // back to its image.
            val images = config.images.map { it.url }
            val listener = ImageDialogItemListener(config)
            val selectListener = ImageDialogSelectListener(config)
            DialogFactory.showListDialog(
                activity,
                images,
                listener,
                selectListener
            )
        } catch (e: Exception) {
            Logger.error("UXEddu", "在显示对话框时出现异常: ${e.localizedMessage}", e)
        }
    }

    // 图片弹窗列表监听
    class ImageDialogItemListener(
        private val config: ImageDialogConfig
    ) : ListDialog.ListItemCallback {
        override fun onItemClick(index: Int, text: String) {
            // An index outside the list gives null, and the click is ignored. An image without an
            // action URL opens nothing and records nothing.
            val item = config.images.getOrNull(index)
            if (item != null) {
                item.actionUrl?.let {
                    ServiceRouter.openUrl(it)
                    val map = mutableMapOf<String, String>()
                    map["param1"] = it
                    TrackManager.trackEventWithParams("Y1003352", null, map)
                }
            }
        }

        override fun onClose() = Unit
    }

    // 图片弹框滑动点击监听
    class ImageDialogSelectListener(
        private val config: ImageDialogConfig
    ) : CCCXHomeView.PageSelectListener {
        override fun onItemSelected(index: Int, text: String) {
            // Selection only records an exposure event with the image's action URL; images without
            // one are not recorded.
            val item = config.images.getOrNull(index)
            if (item != null) {
                item.actionUrl?.let {
                    val map = mutableMapOf<String, String>()
                    map["param1"] = it
                    TrackManager.trackViewWithParams("Y1003350", null, map)
                }
            }
        }
    }
}
