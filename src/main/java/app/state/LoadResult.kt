/*
 * Loading, success or error outcome; Nothing-typed cases fit any LoadResult<T>.
 */
package app.state

sealed class LoadResult<out T> {
    data class Loading(val loadMessage: String = "") : LoadResult<Nothing>()

    data class Success<out T>(val data: T) : LoadResult<T>()

    data class Error(val code: Int, val message: String) : LoadResult<Nothing>()
}
