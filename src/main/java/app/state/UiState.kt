/*
 * Loading, success or error state for a screen. Error and Loading extend UiState<Nothing>, so they
 * fit any UiState<T>. The factories return the base type, letting callers assign them without
 * casts.
 */
package app.state

sealed class UiState<out T> {


    companion object {

        fun <T> success(data: T): UiState<T> = Success(data)
        fun <T> error(code: Int, message: String): UiState<T> = Error(code, message)
        fun <T> loading(loadingMessage: String): UiState<T> = Loading(loadingMessage)
    }


    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val code: Int, val message: String) : UiState<Nothing>()
    data class Loading(val loadingMessage: String) : UiState<Nothing>()
}
