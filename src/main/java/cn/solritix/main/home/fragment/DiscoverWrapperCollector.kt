/*
 * Handles a full refresh of the discover screen: it ends the pull-to-refresh, shows the banners
 * and replaces the blog list with the first page. Unlike the load-more collector, a success
 * replaces the adapter contents rather than appending to them, and it turns load-more on or off
 * from the page size.
 */
package cn.solritix.main.home.fragment

import cn.solritix.main.home.dto.BlogBean
import cn.solritix.main.home.dto.DiscoverWrapperBean

import app.state.LoadResult

import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverWrapperCollector<T>(
        private val fragment: DiscoverFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        handleResult(value as LoadResult<DiscoverWrapperBean>)
    }

    suspend fun handleResult(result: LoadResult<DiscoverWrapperBean>) {
        when (result) {
            is LoadResult.Loading -> {
            }

            is LoadResult.Error -> {
                // Errors end the refresh as failed, and this branch leaves the banners and the
                // list untouched.
                fragment.refreshLayout.finishRefresh(false)
            }

            is LoadResult.Success -> {
                fragment.refreshLayout.finishRefresh(true)// 广告和博客都加载成功了，但是只有博客可以加载更多
                val bannerBeans = result.data.bannerList
                fragment.showBanners(bannerBeans)
                // A missing blog page clears the list and disables load-more.
                val blogPageBean = result.data.blogPage ?: run {
                    fragment.refreshLayout.setEnableLoadMore(false)
                    val blogBeans = ArrayList<BlogBean>()
                    fragment.discoverAdapter.submitList(blogBeans)
                    return
                }

                val blogBeans = blogPageBean.list

                if (blogBeans.size < fragment.pageSize) {
                    fragment.refreshLayout.setEnableLoadMore(false)
                    val noMoreFlagBean = BlogBean()
                    noMoreFlagBean.isNoMoreDataFlag = true
                    // The marker goes into the page's own list, which is then submitted directly.
                    blogBeans.add(noMoreFlagBean)
                } else fragment.refreshLayout.setEnableLoadMore(true)


                fragment.discoverAdapter.submitList(blogBeans)
            }
        }
    }
}
