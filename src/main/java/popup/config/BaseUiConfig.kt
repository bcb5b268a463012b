/*
 * Sealed root for popup UI settings; each subclass reports its UIType.
 */
package popup.config

import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.models.type.UIType

/**
 * The default trigger fires on AFTERREQUEST unless a subclass overrides it.
 */
sealed class BaseUiConfig(open val trigger: TriggerConfig? = TriggerConfig(TriggerType.AFTERREQUEST)) {
    abstract fun getUiType(): UIType
}
