/*
 * Three dialog kinds; reordering constants changes their ordinal values.
 */
package belvivo.sdk.eddu.models.type

enum class DialogType {
    /**
     * 基础
     */
    BASE,

    /**
     * 多图
     */
    IMAGE,

    /**
     * 信息
     */
    INFO
}
