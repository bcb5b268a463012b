/*
 * Assigns UiState values to LiveData through the UiState factories, with error defaulting to code
 * -1 and an empty message. The Result variants wrap each state in Event. Since they set value
 * directly, they must run on the main thread.
 */
package app.state

import androidx.lifecycle.MutableLiveData
import cn.solritix.common.utils.Event

fun <T> MutableLiveData<Event<UiState<T>>>.setSuccessResult(data: T) {
    this.value = Event(UiState.success(data))
}


fun <T> MutableLiveData<Event<UiState<T>>>.setErrorResult(code: Int = -1, message: String = "") {
    this.value = Event(UiState.error(code, message))
}


fun <T> MutableLiveData<Event<UiState<T>>>.setLoadingResult(loadingMessage: String = "") {
    this.value = Event(UiState.loading(loadingMessage))
}



fun <T> MutableLiveData<UiState<T>>.setSuccess(data: T) {
    this.value = UiState.success(data)
}


fun <T> MutableLiveData<UiState<T>>.setError(code: Int = -1, message: String = "") {
    this.value = UiState.error(code, message)
}


fun <T> MutableLiveData<UiState<T>>.setLoading(loadingMessage: String = "") {
    this.value = UiState.loading(loadingMessage)
}
