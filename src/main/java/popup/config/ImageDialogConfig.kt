/*
 * Image dialog that passes a null title and message and priority 0 to DialogConfig, with type
 * IMAGE.
 */
package popup.config

import belvivo.sdk.eddu.models.type.DialogType

data class ImageDialogConfig(
    override val buttons: List<ButtonConfig>?,
    val images: List<ImageConfig>,
    override val trigger: TriggerConfig?
) : DialogConfig(null, null, 0, buttons, DialogType.IMAGE, trigger)
