/*
 * Sends a dialog config to the presenter for its dialog type and shows it there; any other config
 * type is logged and ignored.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.eddu.ui.handler.dialog.DialogPresenterFactory
import belvivo.sdk.log.Logger
import popup.config.BaseUiConfig
import popup.config.DialogConfig

class DialogConfigHandler : UiConfigHandler {
    override fun handle(uiConfig: BaseUiConfig) {
        if (uiConfig !is DialogConfig) {
            Logger.warn("UXEddu", "Invalid UIConfig type. Expected DialogConfig.")
            return
        }

        Logger.info("UXEddu", "Displaying using Dialog: $uiConfig")
        // The factory creates a new presenter on every call, so no presenter state carries over
        // between dialogs.
        val presenter = DialogPresenterFactory.presenterFor(uiConfig.dialogType)
        presenter.show(uiConfig)
    }
}
