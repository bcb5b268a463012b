/*
 * Contract for showing a dialog config, implemented once per dialog type.
 */
package belvivo.sdk.eddu.ui.handler.dialog

import popup.config.DialogConfig

interface DialogPresenter {
    fun show(uiConfig: DialogConfig)
}
