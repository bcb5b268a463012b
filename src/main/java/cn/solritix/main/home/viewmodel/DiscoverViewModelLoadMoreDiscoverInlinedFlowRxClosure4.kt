/*
 * Publishes each received blog page into the shared state flow by wrapping it in a
 * LoadResult.Success state.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.main.home.dto.BlogPageBean
import app.state.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow

class DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure4(
    private val stateFlow: MutableStateFlow<LoadResult<BlogPageBean>>
) : suspend (BlogPageBean) -> Unit {

    override suspend fun invoke(data: BlogPageBean) {
        stateFlow.emit(LoadResult.Success(data))
    }
}
