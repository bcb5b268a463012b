/*
 * Serves as a coroutine body that fetches license text through the view model's model and posts
 * the outcome to the given resultState. It follows the same steps as bindOwnerCar: loading first,
 * then success only for code 0 with non-null data, otherwise an error. Failures while handling a
 * response are rethrown, and request failures become error states.
 */
package cn.solritix.main.carinfo

import androidx.lifecycle.MutableLiveData
import app.state.UiState
import app.state.setErrorResult
import app.state.setLoadingResult
import app.state.setSuccessResult
import cn.solritix.common.utils.Event
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.network.BizCodeChecker
import kotlinx.coroutines.CoroutineScope
import rx.exceptions.OnErrorFailedException

class MineCarInfoViewModelGetCarUserManualUrlInlinedExecuteEventClosure(
    private val resultState: MutableLiveData<Event<UiState<String>>>,
    private val viewModel: MineCarInfoViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope parameter is not used; the work runs in whatever coroutine invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        resultState.setLoadingResult()
        runCatching {
            viewModel.model.fetchLicenseText()
        }.onSuccess { response ->
            runCatching {
                // Non-zero codes go through BizCodeChecker: fatal codes post a bare error, others
                // keep the converted code and message.
                if (response.code == 0) {
                    val bean = response.data
                    if (bean != null) {
                        resultState.setSuccessResult(bean)
                    } else {
                        resultState.setErrorResult()
                    }
                } else {
                    val error = ErrorConverter.convert(response)
                    if (!BizCodeChecker.isFatalBizCode(response)) {
                        resultState.setErrorResult(error.code, error.message)
                    } else {
                        resultState.setErrorResult()
                    }
                }
            }.onFailure { e ->
                // failures while handling a successful response are rethrown
                if (RetrofitConfig.debug) {
                    // Only in debug builds is the handling failure wrapped, with the message left
                    // as written; otherwise the original exception is rethrown unchanged.
                    throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", e)
                }
                throw e
            }
        }.onFailure { t ->
            val error = ErrorConverter.convert(t)
            resultState.setErrorResult(error.code, error.message)
        }
    }
}
