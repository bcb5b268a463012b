package cn.solritix.main.home.api

import cn.solritix.main.home.dto.AdvertiseBean
import cn.solritix.main.home.dto.BlogPageBean
import com.belvivo.rxretrofit.BaseEntity
import retrofit2.x.d_2
import retrofit2.x.i
import retrofit2.x.m
import rx.b

interface HomeApi {
    /**
     * 分页查询社区博文
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/communityBlogPageList/1.0")
    fun queryBlogPages(
            @retrofit2.x.b("cityCode") cityCode: String?, @retrofit2.x.b("pageNum") pageNum: Int, @retrofit2.x.b("pageSize") pageSize: Int
    ): b<BaseEntity<BlogPageBean>>

    /**
     * 查询广告列表
     */
    @d_2
    @i("e:1")
    @m("car-mall-front/queryBannerConfigList/1.0")
    fun queryBanners(
            @retrofit2.x.b("bannerType") bannerType: Int, @retrofit2.x.b("useType") useType: Int
    ): b<BaseEntity<List<AdvertiseBean>>>
}
