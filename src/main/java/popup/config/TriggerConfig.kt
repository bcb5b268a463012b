/*
 * Says when a UI config fires: the trigger type, an optional URL path, a shouldInterrupt integer
 * (default 0) and an intercept cap.
 */
package popup.config

import belvivo.sdk.eddu.models.type.TriggerType

data class TriggerConfig(
    val triggerType: TriggerType,
    val urlPath: String? = null,
    val shouldInterrupt: Int = 0,
    // 最大拦截次数 默认无限
    val maxInterceptCount: Int = Int.MAX_VALUE,
)
