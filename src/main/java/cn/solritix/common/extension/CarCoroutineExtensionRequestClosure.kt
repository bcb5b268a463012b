/*
 * Runs a suspending request and reports through optional callbacks rather than state. onSuccess
 * gets data only for code 0 with non-null data; other outcomes call onError.
 */
package cn.solritix.common.extension

import app.network.BizCodeChecker
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.error.ErrorConverter
import kotlinx.coroutines.CoroutineScope

/**
 * 无状态http请求
 */
class CarCoroutineExtensionRequestClosure<T>(
    private val block: suspend () -> BaseEntity<T>,
    private val onSuccess: ((T) -> Unit)?,
    private val onError: ((code: Int, msg: String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            block.invoke()
        }.onSuccess {
            // This Result has no failure handler, so exceptions here, including from the
            // callbacks, are silently discarded.
            runCatching {
                if (it.code == 0) {
                    if (it.data != null) {
                        onSuccess?.invoke(it.data)
                    } else {
                        // Missing data and fatal codes both report -1 with an empty message.
                        onError?.invoke(-1, "")
                    }
                } else {
                    val bizException = ErrorConverter.convert(it)
                    if (!BizCodeChecker.isFatalBizCode(it)) {
                        onError?.invoke(bizException.code, bizException.message)
                    } else {
                        onError?.invoke(-1, "")
                    }
                }
            }
        }.onFailure {
            // 处理失败错误信息
            val error = ErrorConverter.convert(it)
            // Failures of block are dropped when onError is null.
            onError?.invoke(error.code, error.message)
        }
    }
}
