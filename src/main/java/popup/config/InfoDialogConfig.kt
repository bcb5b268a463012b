/*
 * INFO-type dialog with a required title and message, plus an autoClose value that DialogConfig
 * never receives.
 */
package popup.config

import belvivo.sdk.eddu.models.type.DialogType

data class InfoDialogConfig(
    val title: String,
    val message: String,
    val priority: Int,
    override val buttons: List<ButtonConfig>?,
    override val trigger: TriggerConfig?,
    val autoClose :Int
) : DialogConfig(title, message, priority, buttons, DialogType.INFO, trigger)
