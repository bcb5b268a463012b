/*
 * Does the same request-to-state flow, but writes each state through the *Result setters into a
 * LiveData of Event-wrapped UiState. Success needs code 0 and non-null data; a non-fatal business
 * code keeps its code and message, while a fatal one or null data gives a bare error. An exception
 * thrown while recording the outcome becomes no error state; it propagates out of invoke, wrapped
 * in debug builds.
 */
package cn.solritix.common.extension

import androidx.lifecycle.MutableLiveData
import cn.solritix.common.utils.Event
import app.network.BizCodeChecker
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.state.UiState
import app.state.setErrorResult
import app.state.setLoadingResult
import app.state.setSuccessResult
import kotlinx.coroutines.CoroutineScope
import rx.exceptions.OnErrorFailedException

class CarViewModelExtensionExecuteEventClosure<T>(
    private val resultState: MutableLiveData<Event<UiState<T>>>,
    private val block: suspend () -> BaseEntity<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is recorded first, so observers see it before any outcome.
        resultState.setLoadingResult()
        runCatching {
            block()
        }.onSuccess { result ->
            runCatching {
                if (result.code == 0) {
                    // Null data with code 0 counts as a failure, not as an empty success.
                    if (result.data != null) {
                        resultState.setSuccessResult(result.data)
                    } else {
                        resultState.setErrorResult()
                    }
                } else {
                    /**
                     * 服务端接口未返回成功，此类型属于服务端错误
                     */
                    val bizException = ErrorConverter.convert(result)
                    // Fatal business codes are reported without the server's code or message.
                    if (BizCodeChecker.isFatalBizCode(result)) {
                        resultState.setErrorResult()
                    } else {
                        resultState.setErrorResult(bizException.code, bizException.message)
                    }
                }
            }.onFailure { throwable ->
                // 处理成功结果时出现的异常继续向外抛出
                if (RetrofitConfig.debug) {
                    // This throw happens inside onSuccess, so the outer onFailure below never
                    // catches it; that handler covers only failures of block().
                    throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", throwable)
                }
                throw throwable
            }
        }.onFailure { throwable ->
            val exception = ErrorConverter.convert(throwable)
            resultState.setErrorResult(exception.code, exception.message)
        }
    }
}
