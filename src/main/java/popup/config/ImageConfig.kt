/*
 * One image given by URL, with an optional action URL, listed by image dialogs.
 */
package popup.config

data class ImageConfig(
    val url: String,
    val actionUrl: String?
)
