/*
 * Three fixed values, TOP_VIEW, RIGHT_VIEW and DIALOG_VIEW, naming a query source.
 */
package cn.solritix.main.charge.dto

enum class QueryCarInfoSource {
    TOP_VIEW,
    RIGHT_VIEW,
    DIALOG_VIEW
}
