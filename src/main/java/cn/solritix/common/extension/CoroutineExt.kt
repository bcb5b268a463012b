/*
 * Turns an Rx request that yields a BaseEntity into a suspend call. The observable from block is
 * subscribed through RxRequest with a BizCallback, and the coroutine resumes with the data or
 * throws CoroutineResultException with the code and message.
 */
package cn.solritix.common.extension

import cn.solritix.common.DTO.CoroutineResultException
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RxRequest
import app.network.BizCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T, R : rx.Observable<BaseEntity<T>>> awaitResult(block: () -> R): T =
    suspendCoroutine { con ->
        RxRequest.from(block.invoke())
            .subscribe(object : BizCallback<T>() {
                override fun onCCSuccess(data: T?) {
                    // A success without data resumes with CoroutineResultException(-1, ""), so
                    // callers never receive null for T.
                    if (data != null) {
                        con.resume(data)
                    } else {
                        con.resumeWithException(CoroutineResultException(-1, ""))
                    }
                }

                override fun onFailed(code: Int, mesg: String?) {
                    // The base callback's handling runs before the coroutine is resumed with the
                    // failure.
                    super.onFailed(code, mesg)
                    con.resumeWithException(CoroutineResultException(code, mesg))
                }
            })
    }
