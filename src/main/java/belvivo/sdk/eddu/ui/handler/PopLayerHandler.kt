/*
 * Shows a pop layer config's URL as a popup over the activity that the activity state monitor
 * reports as current. A wrong config type is logged and ignored. Any exception while showing is
 * caught, logged and reported as a detector event.
 */
package belvivo.sdk.eddu.ui.handler

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.Logger
import belvivo.sdk.popplayer.PopPlayerManager
import popup.config.BaseUiConfig
import popup.config.PopLayerConfig

class PopLayerHandler : UiConfigHandler {
    override fun handle(uiConfig: BaseUiConfig) {
        if (uiConfig !is PopLayerConfig) {
            Logger.warn("UXEddu", "Invalid UIConfig type. Expected PopLayerConfig.")
            return
        }
        Logger.info("UXEddu", "Displaying using PopLayer: $uiConfig")
        preloadPopLayer(uiConfig.url)
    }

    private fun preloadPopLayer(url: String) {
        try {
            // A new manager is built on every call, so this handler keeps no popup state between
            // calls.
            val popPlayerManager = PopPlayerManager()
            val currentActivity = ActivityStateMonitor.getCurrentActivity()
            popPlayerManager.showPopup(currentActivity, url, 6000)
        } catch (e: Exception) {
            Logger.warn("UXEddu", "PopLayer预加载")
            UXDetector.event("Y1003345")
        }
    }
}
