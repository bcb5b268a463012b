/*
 * Emits a loading state into the shared state flow when collection starts, but only if needLoading
 * was set. Otherwise nothing is emitted and the state flow keeps its current value.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.main.home.dto.BlogPageBean
import app.state.LoadResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure3(
    private val needLoading: Boolean,
    private val stateFlow: MutableStateFlow<LoadResult<BlogPageBean>>
) : suspend (FlowCollector<BlogPageBean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BlogPageBean>) {
        if (needLoading) {
            stateFlow.emit(LoadResult.Loading())
        }
    }
}
