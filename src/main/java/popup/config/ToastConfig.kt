/*
 * Toast settings that hold only the message text and its trigger.
 */
package popup.config

import belvivo.sdk.eddu.models.type.UIType

data class ToastConfig(
    val message: String,
    override val trigger: TriggerConfig?
) : BaseUiConfig() {
    override fun getUiType(): UIType = UIType.TOAST
}
