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
                fragment.refreshLayout.t(false)
            }

            is LoadResult.Success -> {
                fragment.refreshLayout.t(true)// 广告和博客都加载成功了，但是只有博客可以加载更多
                val bannerBeans = result.data.bannerList
                fragment.setBanners(bannerBeans)
                val blogPageBean = result.data.blogPage ?: run {
                    fragment.refreshLayout.L(false)
                    val blogBeans = ArrayList<BlogBean>()
                    fragment.discoverAdapter.submitList(blogBeans)
                    return
                }

                val blogBeans = blogPageBean.list

                if (blogBeans.size < fragment.pageSize) {
                    fragment.refreshLayout.L(false)
                    val noMoreFlagBean = BlogBean()
                    noMoreFlagBean.noMoreDataFlag = true
                    blogBeans.add(noMoreFlagBean)
                } else fragment.refreshLayout.L(true)


                fragment.discoverAdapter.submitList(blogBeans)
            }
        }
    }
}
