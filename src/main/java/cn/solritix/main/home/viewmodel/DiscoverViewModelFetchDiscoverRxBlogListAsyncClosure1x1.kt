/*
 * Loads the first page of blog posts, ten per page, for the view model's city code. A successful
 * page is written into blogResult and a failure's code and message into blogError, and the Result
 * is returned as well.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.common.DTO.CoroutineResultException
import cn.solritix.common.extension.awaitResult
import cn.solritix.main.home.dto.BlogPageBean
import java.util.concurrent.atomic.AtomicReference
import kotlin.Pair
import kotlin.Result
import kotlinx.coroutines.CoroutineScope

internal class DiscoverViewModelFetchDiscoverRxBlogListAsyncClosure1x1(
    private val viewModel: DiscoverViewModel,
    private val blogResult: AtomicReference<BlogPageBean?>,
    private val blogError: AtomicReference<Pair<Int, String>?>
) : suspend (CoroutineScope) -> Result<BlogPageBean> {

    override suspend fun invoke(scope: CoroutineScope): Result<BlogPageBean> {
        return runCatching<BlogPageBean> {
            awaitResult { viewModel.api.queryBlogPages(viewModel.cityCode, 1, 10) }
        }
            .onSuccess { blogResult.set(it) }
            .onFailure {
                // Errors map the same way as in the banner fetch: a CoroutineResultException keeps
                // its code, and every other throwable becomes -1 with an empty message.
                blogError.set(if (it is CoroutineResultException) it.code to (it.message ?: "") else -1 to "")
            }
    }
}
