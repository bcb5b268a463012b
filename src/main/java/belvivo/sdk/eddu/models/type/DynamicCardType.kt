/*
 * Two dynamic card kinds; declaration order fixes each ordinal.
 */
package belvivo.sdk.eddu.models.type

/**
 * @description 动态卡片类型
 */
enum class DynamicCardType {

    PAGE,

    DIALOG
}
