/*
 * Settings for a pop layer opened from a URL, reported as POPLAYER.
 */
package popup.config

import belvivo.sdk.eddu.models.type.UIType

data class PopLayerConfig(
    val url: String,
    override val trigger: TriggerConfig?
) : BaseUiConfig() {
    override fun getUiType(): UIType = UIType.POPLAYER
}
