/*
 * Picks the handler for a UI type; UIRequestQueue calls it for each request it shows and then
 * passes that request's config to handle.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.eddu.models.type.UIType
import belvivo.sdk.eddu.ui.handler.DialogConfigHandler
import belvivo.sdk.eddu.ui.handler.DynamicCardHandler
import belvivo.sdk.eddu.ui.handler.H5ConfigHandler
import belvivo.sdk.eddu.ui.handler.PopLayerHandler
import belvivo.sdk.eddu.ui.handler.ToastHandler
import belvivo.sdk.eddu.ui.handler.UiConfigHandler

object UIHandlerFactory {
    /**
     * A fresh handler is returned on each call, and because the when is exhaustive, a new UIType
     * needs a branch before this compiles.
     */
    fun createHandler(type: UIType): UiConfigHandler {
        return when (type) {
            UIType.TOAST -> ToastHandler()
            UIType.DIALOG -> DialogConfigHandler()
            UIType.POPLAYER -> PopLayerHandler()
            UIType.DYNAMIC_CARD -> DynamicCardHandler()
            UIType.H5 -> H5ConfigHandler()
        }
    }
}
