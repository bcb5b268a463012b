/*
 * Common contract for handlers that each display one kind of UI config.
 */
package belvivo.sdk.eddu.ui.handler

import popup.config.BaseUiConfig

interface UiConfigHandler {
    fun handle(uiConfig: BaseUiConfig)
}
