/*
 * One queued UI item: its parsed config, a priority that UIRequestQueue orders by, its source, and
 * an optional id that decides whether the queue removes the item after handling it.
 */
package belvivo.sdk.eddu.ui

import popup.config.BaseUiConfig

/**
 * UI请求
 */
class UIRequest(
        /**
         * 配置
         */
        val config: BaseUiConfig?,
        /**
         * 优先级
         */
        val priority: Int,
        /**
         * 来源
         */
        val source: Source,
        /**
         * ID
         */
        val requestId: String? = null) {
    /**
     * Equality is by value over all four fields, so the queue's contains and remove match an equal
     * request even when it is another instance; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIRequest) return false

        if (config != other.config) return false
        if (priority != other.priority) return false
        if (source != other.source) return false
        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config?.hashCode() ?: 0
        result = 31 * result + priority
        result = 31 * result + source.hashCode()
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UIRequest(config=$config, priority=$priority, source=$source, id=$requestId)"
    }


}
