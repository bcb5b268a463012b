/*
 * Request origin; UIRequestQueue holds SDK requests while BUSINESS ones wait.
 */
package belvivo.sdk.eddu.ui

/**
 * UI来源
 */
enum class Source {
    SDK,
    BUSINESS,
}
