/*
 * Handles load-more results for the discover blog list and updates the fragment's refresh layout,
 * page counter and adapter. Each success appends the new page to the adapter's current items and
 * submits the combined list again.
 */
package cn.solritix.main.home.fragment

import cn.solritix.main.home.dto.BlogBean
import cn.solritix.main.home.dto.BlogPageBean

import app.state.LoadResult

import kotlinx.coroutines.flow.FlowCollector

internal class BlogPageCollector<T>(
        private val fragment: DiscoverFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be LoadResult instances; anything else fails at this cast.
        handleBlogPageResult(value as LoadResult<BlogPageBean>)
    }

    suspend fun handleBlogPageResult(result: LoadResult<BlogPageBean>) {
        when (result) {
            is LoadResult.Loading -> {
            }

            is LoadResult.Error -> {
                fragment.refreshLayout.finishLoadMore(false)

            }

            is LoadResult.Success -> {
                // The counter advances only on success; errors leave it unchanged.
                fragment.currentPage += 1
                val newApiBlogBeans = result.data.list
                val adapterBlogBeans = fragment.discoverAdapter.currentList
                val allBlogBeans = adapterBlogBeans.toMutableList()
                allBlogBeans.addAll(newApiBlogBeans)

                // A short page ends paging: with pageSize 10 and 7 new items, load-more is
                // disabled and a no-more marker item is appended.
                if (newApiBlogBeans.size < fragment.pageSize) {
                    fragment.refreshLayout.finishLoadMore()
                    fragment.refreshLayout.setEnableLoadMore(false)
                    val noMoreFlagBean = BlogBean()
                    noMoreFlagBean.isNoMoreDataFlag = true
                    allBlogBeans.add(noMoreFlagBean)
                } else fragment.refreshLayout.finishLoadMore(true)


                fragment.discoverAdapter.submitList(allBlogBeans)
            }
        }
    }
}
