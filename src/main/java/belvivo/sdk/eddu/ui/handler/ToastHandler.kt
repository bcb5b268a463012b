/*
 * Shows the message from a toast config as a toast; any other config type is logged with a warning
 * and nothing is shown.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.cccx.ui.ui.views.ToastUtil
import belvivo.sdk.log.Logger
import popup.config.BaseUiConfig
import popup.config.ToastConfig

class ToastHandler : UiConfigHandler {

    override fun handle(uiConfig: BaseUiConfig) {
        if (uiConfig !is ToastConfig) {
            Logger.warn("UXEddu", "Invalid UIConfig type. Expected ToastConfig.")
            return
        }

        Logger.info("UXEddu", "Toast dialog display~~")
        ToastUtil.showMessage(uiConfig.message)
    }
}
