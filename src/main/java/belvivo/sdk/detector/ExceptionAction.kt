package belvivo.sdk.detector

/**
 * 异常条目：一个被检测的操作及其判定条件
 *
 * @param name 条目名，即触发检测的事件名，也是上报的埋点事件 id
 * @param description 异常描述，上报时放在 param5
 * @param type 检测策略类型
 * @param maxFailures 时间窗口内失败多少次才上报
 * @param timeWindow 统计失败次数的时间窗口（毫秒）
 * @param targetClass 页面跳转检测的目标页面类名（远程配置的 targetPage）
 * @param targetDialog 弹窗打开检测的目标弹窗类名
 * @param delay 跳转/弹窗检测的等待时间（毫秒）
 * @param viewIds 页面渲染检测要检查的视图 id
 * @param disabled 1 为关闭此条目
 */
data class ExceptionAction @JvmOverloads constructor(
    val name: String,
    var description: String?,
    var type: ActionType,
    var maxFailures: Int,
    var timeWindow: Long,
    var targetClass: String? = null,
    var targetDialog: String? = null,
    var delay: Long? = null,
    var viewIds: List<Int>? = null,
    var disabled: Int = 0
) {

    /** 带类型前缀的描述，如 "[EVENT]登录失败" */
    val prefixedDescription: String
        get() = "[${type.name}]${description ?: ""}"

    /**
     * 用远程下发的同名条目更新本条目：远程给出的值覆盖本地值，远程未给出的（空、0）保留本地值；
     * 类型和开关总以远程为准
     */
    fun updateWith(other: ExceptionAction) {
        if (!other.description.isNullOrEmpty()) description = other.description
        type = other.type
        if (other.maxFailures > 0) maxFailures = other.maxFailures
        if (other.timeWindow > 0) timeWindow = other.timeWindow
        if (!other.targetClass.isNullOrEmpty()) targetClass = other.targetClass
        if (!other.targetDialog.isNullOrEmpty()) targetDialog = other.targetDialog
        other.delay?.let { if (it > 0) delay = it }
        other.viewIds?.let { if (it.isNotEmpty()) viewIds = it }
        disabled = other.disabled
    }
}
