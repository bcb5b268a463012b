/*
 * Handles a failure in the blog-page flow by emitting an error state into the shared state flow.
 * Nothing is sent to the collector.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.common.DTO.CoroutineResultException
import cn.solritix.main.home.dto.BlogPageBean
import app.state.LoadResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure2(
    private val stateFlow: MutableStateFlow<LoadResult<BlogPageBean>>
) : suspend (FlowCollector<BlogPageBean>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BlogPageBean>, e: Throwable) {
        // A CoroutineResultException supplies its own code and message, with a null message
        // becoming empty. Any other throwable becomes code -1 with an empty message.
        if (e is CoroutineResultException) {
            stateFlow.emit(LoadResult.Error(e.code, e.message ?: ""))
        } else {
            stateFlow.emit(LoadResult.Error(-1, ""))
        }
    }
}
