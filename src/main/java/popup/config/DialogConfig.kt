/*
 * Shared parent of the dialog settings: it fixes the UIType to DIALOG and carries the dialog type,
 * buttons and trigger.
 */
package popup.config

import belvivo.sdk.eddu.models.type.DialogType
import belvivo.sdk.eddu.models.type.UIType

/**
 * Title, message and priority are not stored here; subclasses keep their own copies.
 */
sealed class DialogConfig(
    title: String?,
    message: String?,
    priority: Int?,
    buttons: List<ButtonConfig>?,
    open val dialogType: DialogType,
    private val trigger2: TriggerConfig?
) : BaseUiConfig() {
    open val buttons: List<ButtonConfig>? = buttons

    override val trigger: TriggerConfig?
        get() = trigger2

    override fun getUiType(): UIType = UIType.DIALOG
}
