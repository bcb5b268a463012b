/*
 * Runs a suspending request inside a coroutine launch and writes its outcome into LiveData of
 * Event-wrapped UiState. Loading is set first; only code 0 with non-null data leads to success,
 * while null data, non-zero codes and exceptions from block lead to an error.
 */
package cn.solritix.common.extension

import androidx.lifecycle.MutableLiveData
import app.state.UiState
import app.state.setErrorResult
import app.state.setLoadingResult
import app.state.setSuccessResult
import app.network.BizCodeChecker
import cn.solritix.common.utils.Event
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import kotlinx.coroutines.CoroutineScope
import rx.exceptions.OnErrorFailedException

/**
 * 在协程中执行请求，并把加载、成功、失败状态写入 resultState
 */
class CarCoroutineExtensionExecuteEventInLaunchClosure<T>(
    private val resultState: MutableLiveData<Event<UiState<T>>>,
    private val block: suspend () -> BaseEntity<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        resultState.setLoadingResult()
        // runCatching also catches cancellation thrown by block and routes it to the final error
        // branch.
        runCatching {
            block.invoke()
        }.onSuccess {
            // Exceptions from handling the response are rethrown and escape invoke; the later
            // onFailure only covers block.
            runCatching {
                if (it.code == 0) {
                    if (it.data != null) {
                        resultState.setSuccessResult(it.data)
                    } else {
                        // 处理返回的数据为空
                        resultState.setErrorResult()
                    }
                } else {
                    // 处理失败错误信息
                    val e = ErrorConverter.convert(it)
                    // 忽略不需要提示的业务错误码
                    if (!BizCodeChecker.isFatalBizCode(it)) {
                        // Non-fatal codes pass on the converted code and message; fatal codes give
                        // a bare error.
                        resultState.setErrorResult(e.code, e.message)
                    } else {
                        resultState.setErrorResult()
                    }
                }
            }.onFailure { e ->
                if (RetrofitConfig.debug) {
                    // With RetrofitConfig.debug on, the cause is wrapped to flag a failure in
                    // response handling.
                    throw OnErrorFailedException("onSuccess()方法中出现异常，请检查！", e)
                } else {
                    throw e
                }
            }
        }.onFailure {
            // 捕获异常
            // 处理失败错误信息
            val error = ErrorConverter.convert(it)
            resultState.setErrorResult(error.code, error.message)
        }
    }
}
