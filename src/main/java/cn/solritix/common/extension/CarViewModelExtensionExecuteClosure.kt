/*
 * Runs a suspend request and records its progress in a LiveData of UiState: loading first, then
 * success or an error. A response is a success only when code is 0 and data is non-null. A
 * non-zero code keeps its code and message unless BizCodeChecker marks it fatal, in which case a
 * bare error is set. Exceptions from the request become errors, but exceptions thrown while
 * recording the result escape invoke.
 */
package cn.solritix.common.extension

import androidx.lifecycle.MutableLiveData
import app.network.BizCodeChecker
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.state.UiState
import app.state.setError
import app.state.setLoading
import app.state.setSuccess
import kotlinx.coroutines.CoroutineScope
import rx.exceptions.OnErrorFailedException

class CarViewModelExtensionExecuteClosure<T>(
    private val resultState: MutableLiveData<UiState<T>>,
    private val block: suspend () -> BaseEntity<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before the request starts, so observers see it even if the call fails at
        // once.
        resultState.setLoading()
        runCatching {
            block()
        }.onSuccess { result ->
            runCatching {
                // Example: code 0 with null data still ends as an error, so observers never get a
                // success carrying null.
                if (result.code == 0) {
                    /**
                     * result.code == 0
                     * 服务端接口返回成功
                     */
                    if (result.data != null) {
                        // data字段有返回数据
                        resultState.setSuccess(result.data)
                    } else {
                        // 服务端返回data字段为null，客户端直接当失败处理
                        resultState.setError()
                    }
                } else {
                    /**
                     * result.code != 0
                     * 服务端接口未返回成功，此类型属于服务端错误
                     */
                    val bizException = ErrorConverter.convert(result)
                    // Fatal codes are reported through setError() with no code or message from the
                    // server.
                    if (BizCodeChecker.isFatalBizCode(result)) {
                        resultState.setError()
                    } else {
                        resultState.setError(bizException.code, bizException.message)
                    }
                }
            }.onFailure { throwable ->
                // 处理成功结果时出现的异常继续向外抛出
                if (RetrofitConfig.debug) {
                    // Debug builds wrap the failure with a message about result handling;
                    // otherwise the original throwable is rethrown. Either way the outer onFailure
                    // is skipped, since it only handles a failing block().
                    throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", throwable)
                }
                throw throwable
            }
        }.onFailure { throwable ->
            // 服务端接口访问出错
            val exception = ErrorConverter.convert(throwable)
            // Network or parsing failures from block() are mapped by ErrorConverter into a code
            // and message.
            resultState.setError(exception.code, exception.message)
        }
    }
}
