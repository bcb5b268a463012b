/*
 * Fetches advertisements through DiscoverViewModelFetchDiscoverRxBannerAsyncClosure1x1x1x1 and
 * turns them into banners. The outcome goes into atomic references that the caller supplies: the
 * banner list on success, or an error code and message on failure. Because the call is wrapped in
 * runCatching, a failure is recorded in bannerError and also returned inside the Result instead of
 * being thrown.
 */
package cn.solritix.main.home.viewmodel

import cn.solritix.common.DTO.CoroutineResultException
import cn.solritix.common.extension.awaitResult
import cn.solritix.main.home.dto.AdvertiseBean
import cn.solritix.main.home.dto.BannerBean
import cn.solritix.main.home.dto.BannerJumpUrlBean
import java.util.concurrent.atomic.AtomicReference
import kotlin.Pair
import kotlin.Result
import kotlinx.coroutines.CoroutineScope

internal class DiscoverViewModelFetchDiscoverRxBannerAsyncClosure1x1(
    private val viewModel: DiscoverViewModel,
    private val bannerResult: AtomicReference<List<BannerBean>?>,
    private val bannerError: AtomicReference<Pair<Int, String>?>
) : suspend (CoroutineScope) -> Result<List<AdvertiseBean>> {

    override suspend fun invoke(scope: CoroutineScope): Result<List<AdvertiseBean>> {
        return runCatching<List<AdvertiseBean>> {
            awaitResult(DiscoverViewModelFetchDiscoverRxBannerAsyncClosure1x1x1x1(viewModel))
        }
            .onSuccess { list ->
                bannerResult.set(
                    if (list.isEmpty()) {
                        // No advertisements returned: fall back to the default banners
                        viewModel.placeholderBanners.toList()
                    } else {
                        // Each advertisement becomes one BannerBean with its id copied and its
                        // jump URL wrapped in a new BannerJumpUrlBean. The picture is the first
                        // attachment, or an empty string when the attachment list is null or
                        // empty.
                        list.map {
                            BannerBean().apply {
                                id = it.id
                                bannerPicture = it.bannerPictureAttachment?.firstOrNull().orEmpty()
                                jumpUrlResponseDTO = BannerJumpUrlBean().apply {
                                    appJumpUrl = it.jumpUrl
                                }
                            }
                        }.toList()
                    }
                )
            }
            .onFailure {
                // Only CoroutineResultException carries a code. Any other throwable is stored as
                // -1 with an empty message, and a null message also becomes empty.
                bannerError.set(if (it is CoroutineResultException) it.code to (it.message ?: "") else -1 to "")
            }
    }
}
