/*
 * Holds one dialog button's label and optional action URL, both nullable.
 */
package popup.config

data class ButtonConfig(
    val text: String?,
    val actionUrl: String?
)
