/*
 * Settings for an H5 page loaded from a URL, reported as H5.
 */
package popup.config

import belvivo.sdk.eddu.models.type.UIType

data class H5Config(
    val url: String,
    override val trigger: TriggerConfig?
) : BaseUiConfig() {
    override fun getUiType(): UIType = UIType.H5
}
