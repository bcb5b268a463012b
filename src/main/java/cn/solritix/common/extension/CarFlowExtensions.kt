/*
 * Turns one suspend call or one Rx call into a cold single-value Flow that mirrors its progress
 * into a caller-owned MutableStateFlow as Loading, Success or Error. Both builders wrap the call
 * in getFlow. Then catch maps an upstream failure to an Error state, onStart emits Loading when
 * needLoading is set, and onEach publishes each result. Nothing runs, and the state flow is not
 * written, until the returned flow is collected.
 */
package cn.solritix.common.extension

import app.state.LoadResult.Error
import app.state.LoadResult
import app.state.LoadResult.Loading
import app.state.LoadResult.Success
import cn.solritix.common.DTO.CoroutineResultException
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.network.BizCodeChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import rx.exceptions.OnErrorFailedException

/**
 * The block runs only when the flow is collected, once per collector, and emits exactly one value.
 */
fun <T>getFlow(block: suspend () -> T)= flow {
    emit(block())
}

/**
 * @param stateFlow 联动页面状态，持续发射状态，
 * 让view收集后可监听数据变化
 * loading
 * success（data）
 * error
 */
fun flowRx(block: () -> rx.Observable<BaseEntity<Any?>>,stateFlow: MutableStateFlow<LoadResult<Any?>>,needLoading:Boolean) =
     getFlow{
         awaitResult {
             block()
         }
    }.catch {  e->
         if (e is CoroutineResultException){
             // Only CoroutineResultException keeps its own code and message; any other failure
             // becomes code -1 with an empty message.
             stateFlow.emit(Error(e.code,e.message?:""))
         }else{
             stateFlow.emit(Error(-1,""))
         }
    }
    .onStart {
       if (needLoading){
           stateFlow.emit(Loading())
       }
    }.onEach {
       stateFlow.emit(Success(it))
    }

fun startFlow(block: suspend () -> BaseEntity<*>,stateFlow: MutableStateFlow<LoadResult<Any?>>,needLoading:Boolean) = getFlow {
       block()
}.catch {  ex->
    val responseThrowable = ErrorConverter.convert(ex)
    //onError处理：
    stateFlow.emit(Error(responseThrowable.code, responseThrowable.message))
}.onEach { entity->
    //onNext处理
            try {
                // Code 0 counts as success, but a null data still yields Error(-1, "").
                if (entity.code == 0) {
                    //网络请求成功
                    entity.data?.let {
                        //业务响应成功后的处理
                        stateFlow.emit(Success(it))
                    }?:run {
                        //data值为空
                        stateFlow.emit(Error(-1, ""))
                    }
                } else {
                    //网络请求成功，但出现业务code错误
                    val responseThrowable = ErrorConverter.convert(entity)
                    // Fatal business codes are reported only as the generic -1 error; other codes
                    // keep the converted code and message.
                    if (!BizCodeChecker.isFatalBizCode(entity)) {
                        //业务响应失败后的处理
                        stateFlow.emit(Error(responseThrowable.code, responseThrowable.message))

                    }else{
                        //当前场景下是token失效的code，只发射通用错误
                        stateFlow.emit(Error(-1, ""))
                    }
                }
            } catch (ex: Exception) {
                // This onEach runs below catch, so a rethrown exception does not become an Error
                // state and reaches the collector.
                if (RetrofitConfig.debug) {
                    //处理过程中出现异常，此时为Dev包，则包装后抛出
                    throw OnErrorFailedException("onSuccess()方法中出现异常，请检查！", ex)
                } else {
                    throw ex
                }
            }
}.onStart {
       if (needLoading){
           stateFlow.emit(Loading(""))
       }
    }
