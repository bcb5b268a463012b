/*
 * Supplies the banner request: invoking it calls queryBanners(2, 2) on the view model's api and
 * returns that Observable unchanged.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.main.home.dto.AdvertiseBean
import com.belvivo.rxretrofit.BaseEntity
import rx.Observable

internal class DiscoverViewModelFetchDiscoverRxBannerAsyncClosure1x1x1x1(
    private val model: DiscoverViewModel
) : () -> Observable<BaseEntity<List<AdvertiseBean>>> {
    override fun invoke(): Observable<BaseEntity<List<AdvertiseBean>>> {
        return model.api.queryBanners(2, 2)
    }
}
