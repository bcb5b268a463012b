/*
 * Fetches one page of blog posts for the view model's city code, using the page number and page
 * size fixed at construction. Any exception from the call is not caught here.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.common.extension.awaitResult
import cn.solritix.main.home.dto.BlogPageBean

class DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure(
    private val viewModel: DiscoverViewModel,
    private val pageNum: Int,
    private val pageSize: Int
) : suspend () -> BlogPageBean {

    override suspend fun invoke(): BlogPageBean {
        return awaitResult { viewModel.api.queryBlogPages(viewModel.cityCode, pageNum, pageSize) }
    }
}
