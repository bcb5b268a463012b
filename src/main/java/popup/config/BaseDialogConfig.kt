/*
 * Base-type dialog settings; every constructor value goes up to DialogConfig with DialogType.BASE.
 */
package popup.config

import belvivo.sdk.eddu.models.type.DialogType

data class BaseDialogConfig(
    val title: String,
    val message: String?,
    val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?
) : DialogConfig(title, message, priority, buttons, DialogType.BASE, trigger)
