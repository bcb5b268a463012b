/*
 * Settings for a dynamic card: a container id, an optional condition key and JSON payload, and the
 * card type, reported as DYNAMIC_CARD.
 */
package popup.config

import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.models.type.UIType
import com.alibaba.fastjson.JSONObject

data class DynamicCardConfig(
    val containId: String,
    val conditionKey: String?,
    val dynamicData: JSONObject?,
    val dynamicCardType: DynamicCardType,
    override val trigger: TriggerConfig?
) : BaseUiConfig() {
    override fun getUiType(): UIType = UIType.DYNAMIC_CARD
}
