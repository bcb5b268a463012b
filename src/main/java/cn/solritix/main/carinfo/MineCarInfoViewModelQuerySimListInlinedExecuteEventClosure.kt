/*
 * Loads the SIM info for one car into a LiveData of one-shot UI states. It publishes loading, then
 * a success or an error state. A thrown request becomes an error carrying the converted code and
 * message. A returned response succeeds only with code 0 and non-null data; any other response
 * publishes an error state, with or without code and message. Exceptions thrown while publishing a
 * returned response propagate out of invoke.
 */
package cn.solritix.main.carinfo

import androidx.lifecycle.MutableLiveData
import app.state.UiState
import cn.solritix.common.utils.Event
import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimInfo
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.network.BizCodeChecker
import app.state.setErrorResult
import app.state.setLoadingResult
import app.state.setSuccessResult
import kotlinx.coroutines.CoroutineScope
import rx.exceptions.OnErrorFailedException

class MineCarInfoViewModelQuerySimListInlinedExecuteEventClosure(
    private val resultState: MutableLiveData<Event<UiState<SimInfo>>>,
    private val viewModel: MineCarInfoViewModel,
    private val carInfo: CarInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Observers get the loading state before the suspend request starts.
        resultState.setLoadingResult()
        val result = runCatching {
            // ownerId and cmCarId are passed unchanged and a null vin is sent as an empty string.
            // Any exception is captured in result.
            viewModel.model.getSimInfo(carInfo.ownerId, carInfo.vin.orEmpty(), carInfo.cmCarId)
        }
        result.onSuccess {
            it.runCatching {
                if (code == 0) {
                    // apply returns the SimInfo, so the elvis branch fires only when code is 0 but
                    // data is null.
                    data?.apply {
                        resultState.setSuccessResult(this)
                    } ?: resultState.setErrorResult()
                } else {
                    val exception = ErrorConverter.convert(this)
                    // A non-fatal code publishes the converted code and message. A fatal code
                    // publishes the plain error state.
                    if(!BizCodeChecker.isFatalBizCode(this)) {
                        resultState.setErrorResult(exception.code, exception.message)
                    } else {
                        resultState.setErrorResult()
                    }
                }
            }.exceptionOrNull()?.let { e ->
                // A failure while delivering the result is rethrown, wrapped when the config flag is set
                if (RetrofitConfig.debug) {
                    throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", e)
                }
                // Thrown inside result.onSuccess, so it is not handled by the onFailure block.
                throw e
            }
        }
        // This branch is reached only when getSimInfo threw. ErrorConverter supplies the code and
        // message for the error state.
        result.onFailure {
            val exception = ErrorConverter.convert(it)
            resultState.setErrorResult(exception.code, exception.message)
        }
    }
}
