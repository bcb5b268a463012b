package belvivo.sdk.detector

/**
 * 异常条目类型，决定 UXDetector 用哪种检测策略
 *
 * 远程配置里以整数 type 给出（按声明顺序 0..3），未给出或未知时按普通事件处理
 */
enum class ActionType(val value: Int) {
    /** 事件：时间窗口内失败次数达到上限即上报 */
    EVENT(0),

    /** 页面渲染：检查 viewIds 对应的视图是否渲染出来 */
    PAGE_RENDER(1),

    /** 页面跳转：delay 内是否打开了 targetClass 页面 */
    PAGE_NAVIGATION(2),

    /** 弹窗打开：delay 内 targetDialog 弹窗是否显示 */
    DIALOG_OPEN(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ActionType {
            return values().firstOrNull { it.value == value } ?: EVENT
        }
    }
}
