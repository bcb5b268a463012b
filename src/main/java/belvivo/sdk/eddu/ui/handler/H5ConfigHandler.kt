/*
 * Opens the URL from an H5 config through the service router; a wrong config type is logged and
 * ignored, and a routing exception is logged and reported as a detector event rather than thrown.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger
import app.router.ServiceRouter
import popup.config.BaseUiConfig
import popup.config.H5Config

class H5ConfigHandler : UiConfigHandler {
    override fun handle(uiConfig: BaseUiConfig) {
        if (uiConfig !is H5Config) {
            Logger.warn("UXEddu", "Invalid UIConfig type. Expected H5Config.")
            return
        }

        Logger.info("UXEddu", "Displaying using H5Config: $uiConfig")
        try {
            ServiceRouter.openUrl(uiConfig.url)
        } catch (e: Exception) {
            Logger.warn("UXEddu", "Error opening URL: $e")
            UXDetector.event("Y1003345")
        }
    }
}
