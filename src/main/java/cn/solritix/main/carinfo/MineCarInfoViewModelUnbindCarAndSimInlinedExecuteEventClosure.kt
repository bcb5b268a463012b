/*
 * Runs one request as a suspend function object. It posts a loading state, sends the body map
 * through viewModel.model.submitCarForm, and turns the outcome into an Event-wrapped UiState on
 * resultState. An exception from the request and a reply from the server take separate paths.
 * Observers therefore get one result after the loading state, unless the result handling itself
 * throws.
 */
package cn.solritix.main.carinfo

import androidx.lifecycle.MutableLiveData
import cn.solritix.common.utils.Event

import app.state.setErrorResult
import app.state.UiState
import app.state.setLoadingResult
import app.state.setSuccessResult

import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter

import app.network.BizCodeChecker

import kotlinx.coroutines.CoroutineScope

import rx.exceptions.OnErrorFailedException

class MineCarInfoViewModelUnbindCarAndSimInlinedExecuteEventClosure(
    private val resultState: MutableLiveData<Event<UiState<Any?>>>,
    private val viewModel: MineCarInfoViewModel,
    private val body: HashMap<String, Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        resultState.setLoadingResult()
        kotlin.runCatching {
            viewModel.model.submitCarForm(body)
        }.onSuccess { entity ->
            kotlin.runCatching {
                // Success needs both code 0 and non-null data. A reply with code 0 and null data
                // ends as an error with no code or message.
                if (entity.code == 0) {
                    if (entity.data != null) {
                        resultState.setSuccessResult(entity.data)
                    } else {
                        resultState.setErrorResult()
                    }
                } else {
                    val bizException = ErrorConverter.convert(entity)
                    // Errors the global handler takes care of are not reported again
                    if (!BizCodeChecker.isFatalBizCode(entity)) {
                        resultState.setErrorResult(bizException.code, bizException.message)
                    } else {
                        resultState.setErrorResult()
                    }
                }
            }.exceptionOrNull()?.let { error ->
                // A failure inside the success handling is rethrown, wrapped in debug builds
                if (RetrofitConfig.debug) {
                    // Throwing here leaves invoke entirely, because the onFailure below only sees
                    // failures of the request call, not failures of this block.
                    throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", error)
                }
                throw error
            }
        }.onFailure { error ->
            val exception = ErrorConverter.convert(error)
            resultState.setErrorResult(exception.code, exception.message)
        }

    }
}
