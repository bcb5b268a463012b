/*
 * Declares the Retrofit calls for home content: a paged query of community blog posts by city
 * code, and a banner list query chosen by two integer types. Both send form-encoded POST bodies
 * with the header "e:1" and emit BaseEntity-wrapped results as RxJava Observables.
 */
package cn.solritix.main.home.api

import cn.solritix.main.home.dto.AdvertiseBean
import cn.solritix.main.home.dto.BlogPageBean
import com.belvivo.rxretrofit.BaseEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import rx.Observable

/**
 * Retrofit leaves a null cityCode out of the form body instead of sending it empty.
 */
interface HomeApi {
    /**
     * 分页查询社区博文
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/communityBlogPageList/1.0")
    fun queryBlogPages(
            @Field("cityCode") cityCode: String?, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int
    ): Observable<BaseEntity<BlogPageBean>>

    /**
     * 查询广告列表
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/queryBannerConfigList/1.0")
    fun queryBanners(
            @Field("bannerType") bannerType: Int, @Field("useType") useType: Int
    ): Observable<BaseEntity<List<AdvertiseBean>>>
}
