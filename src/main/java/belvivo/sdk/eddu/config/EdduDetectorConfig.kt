/*
 * Lists the exception entries for the Eddu detector, each pairing a code constant with a
 * description, ActionType.EVENT and the same two numeric settings. Callers report by code, as
 * UIConfigHandler does with Y1003339 through UXDetector.event when a UI config fails to parse.
 */
package belvivo.sdk.eddu.config

import belvivo.sdk.detector.ActionType
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.ExceptionConfigProvider

/**
 * @description Eddu探测器配置
 */
object EdduDetectorConfig : ExceptionConfigProvider {
    /**
     * A new list is built on each call, and a new code needs both a constant below and an entry
     * here.
     */
    override fun getConfigs(): List<ExceptionAction> = listOf(
        ExceptionAction(EXCEPTION_CODE_Y1003339, "不支持的UI展示类型", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003340, "HTTPResponse事件解析数据失败", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003341, "URLMapping事件解析数据失败", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003342, "Push事件解析数据失败", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003343, "TCP事件解析数据失败", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003344, "动态卡片展示数据异常", ActionType.EVENT, 1, 60_000L),
        ExceptionAction(EXCEPTION_CODE_Y1003345, "poplayer展示数据异常", ActionType.EVENT, 1, 60_000L),
    )
    const val EXCEPTION_CODE_Y1003339 = "Y1003339"
    const val EXCEPTION_CODE_Y1003340 = "Y1003340"
    const val EXCEPTION_CODE_Y1003341 = "Y1003341"
    const val EXCEPTION_CODE_Y1003342 = "Y1003342"
    const val EXCEPTION_CODE_Y1003343 = "Y1003343"
    const val EXCEPTION_CODE_Y1003344 = "Y1003344"
    const val EXCEPTION_CODE_Y1003345 = "Y1003345"
}
