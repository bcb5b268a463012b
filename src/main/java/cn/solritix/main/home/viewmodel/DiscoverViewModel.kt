/*
 * Drives the discover screen from intents that UI code sends. sendUiIntent pushes each ViewIntent
 * into a channel, and a collector started in init routes it. LoadIntent and ResetIntent go to
 * fetchDiscoverRx, which loads banners and the first blog page in parallel and publishes one
 * combined result on discoverState. LoadMoreFlowViewIntent goes to loadMoreDiscover, which
 * publishes further blog pages on blogState. City selection is kept apart in LiveData: updateCity
 * copies accepted changes into HomeConfig, and cityCode reads the current choice with a fixed
 * fallback.
 */
package cn.solritix.main.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.EnvHelper
import app.state.LoadIntent
import app.state.LoadMoreFlowViewIntent
import app.state.LoadResult
import app.state.ResetIntent
import app.state.ViewIntent
import cn.solritix.common.extension.getFlow
import cn.solritix.common.utils.HomeConfig
import cn.solritix.main.home.api.HomeApi
import cn.solritix.main.home.dto.BannerBean
import cn.solritix.main.home.dto.BlogPageBean
import cn.solritix.main.home.dto.DiscoverWrapperBean
import cn.solritix.main.home.dto.HomeSimpleCityBean
import com.belvivo.rxretrofit.RetrofitConfig
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DiscoverViewModel : ViewModel() {
    /**
     * Built on first access, so the host returned by EnvHelper.getCapHost() at that moment stays
     * fixed for this view model; the banner request closure reaches it through model.api.
     */
    internal val api: HomeApi by lazy {
        RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), HomeApi::class.java)
    }

    // 1. 定义管道：专门用于接收 UI 层发来的 Intent
    internal val intentChannel = Channel<ViewIntent>()

    // 2. 转为只读 Flow，供内部监听
    internal val intentFlow = intentChannel.receiveAsFlow()

    // 3. 初始化数据管道（放在 init 块中或直接定义为成员变量）
    internal val discoverMutableState = MutableStateFlow<LoadResult<DiscoverWrapperBean>>(LoadResult.Loading())
    /**
     * Read-only view; collectors see Loading until the first fetch completes, and see it again
     * each time fetchDiscoverRx starts.
     */
    val discoverState: StateFlow<LoadResult<DiscoverWrapperBean>> = discoverMutableState.asStateFlow()

    /**
     * Written only through the loadMoreDiscover pipeline, so paging updates never replace the
     * combined banner-and-blog result in discoverState.
     */
    private val blogMutableState = MutableStateFlow<LoadResult<BlogPageBean>>(LoadResult.Loading())
    val blogState: StateFlow<LoadResult<BlogPageBean>> = blogMutableState.asStateFlow()

    /**
     * Kept private and mutable; other code reads it through getCitySelected and changes it only
     * through updateCity.
     */
    private val citySelected: MutableLiveData<HomeSimpleCityBean> = MutableLiveData<HomeSimpleCityBean>()

    init {
        // 在 ViewModel 初始化时，开启一个协程来监听 Intent 流
        viewModelScope.launch {
            // Intents are handled one at a time in arrival order. Each handler starts its own
            // coroutine and returns at once, so a new LoadIntent can begin before the previous
            // fetch ends, and both then emit into discoverState.
            intentFlow.collect { intent ->
                when (intent) {
                    // 4. 当 ViewModel 感知到 LoadIntent 出现时，执行网络请求
                    is LoadIntent -> {
                        fetchDiscoverRx(intent)
                    }
                    is ResetIntent -> {
                        // The intent is passed on so that, when both requests fail, an error is
                        // reported only for a reset.
                        fetchDiscoverRx(intent)
                    }
                    is LoadMoreFlowViewIntent -> {
                        loadMoreDiscover(
                            intent.pageNum,
                            intent.pageSize
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets discoverState to Loading and runs the banner and blog requests as two async children of
     * one coroutine. It waits for both, then picks the emitted result from which requests reported
     * errors.
     */
    internal fun fetchDiscoverRx(
        it: ViewIntent
    ) {
        viewModelScope.launch {
            discoverMutableState.emit(LoadResult.Loading()) // ui 跟着变
            // 两个并发请求通过共享引用写回结果或错误
            val banners = AtomicReference<List<BannerBean>?>(ArrayList())
            val bannerError = AtomicReference<Pair<Int, String>?>(null)
            val blogPage = AtomicReference<BlogPageBean?>(null)
            val blogError = AtomicReference<Pair<Int, String>?>(null)
            val bannerDeferred = async(
                block = DiscoverViewModelFetchDiscoverRxBannerAsyncClosure1x1(this@DiscoverViewModel, banners, bannerError)
            )
            val blogDeferred = async(
                block = DiscoverViewModelFetchDiscoverRxBlogListAsyncClosure1x1(this@DiscoverViewModel, blogPage, blogError)
            )
            // Both awaits must finish before the references below are read, or a request that has
            // not yet written its outcome would be missed.
            bannerDeferred.await()
            blogDeferred.await()
            val bannerResult = bannerError.get()
            val blogResult = blogError.get()
            val blogPageResult = blogPage.get()
            // Branches are checked in order. For example, if the banner request fails with (500,
            // msg) and the blog request also fails, a ResetIntent emits Error(500, msg), while a
            // LoadIntent emits Success with one placeholder banner and no blog page.
            when {
                // 两个都错
                bannerResult != null && blogResult != null -> {
                    if(it is ResetIntent){
                        this@DiscoverViewModel.discoverMutableState.emit(LoadResult.Error(bannerResult.first,bannerResult.second))
                    }else{
                        this@DiscoverViewModel.discoverMutableState.emit(LoadResult.Success(DiscoverWrapperBean(placeholderBanners, null)))
                    }
                }
                // banner error,blog success
                bannerResult != null && blogPageResult != null -> {
                    discoverMutableState.emit(
                        LoadResult.Success(
                            DiscoverWrapperBean(placeholderBanners, blogPageResult)
                        )
                    )
                }
                // banner success . blog error
                banners.get()!!.isNotEmpty() && blogResult != null -> {
                    discoverMutableState.emit(
                        LoadResult.Success(
                            DiscoverWrapperBean(banners.get()!!, null)
                        )
                    )
                }
                // 都成功
                banners.get()!!.isNotEmpty() && blogPageResult != null -> {
                    discoverMutableState.emit(
                        LoadResult.Success(
                            DiscoverWrapperBean(banners.get()!!, blogPageResult)
                        )
                    )
                }
            }
        }
    }

    // 5. 定义获取逻辑
    internal fun loadMoreDiscover(
        pageNum: Int, pageSize: Int
    ) {
        // The flow is started with launchIn and not awaited, so several load-more calls can run at
        // once, and their pages reach blogState in the order they finish.
        val scope = viewModelScope
        val state = blogMutableState
        // flowRx 的内联：请求 -> 出错时发 Error（Closure2）-> 开始时发 Loading（Closure3）-> 每个结果发 Success（Closure4）
        getFlow<BlogPageBean>(
            DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure(
                this, pageNum, pageSize
            )
        ).catch(
            DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure2(state)
        ).onStart(DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure3(true, state))
            .onEach(DiscoverViewModelLoadMoreDiscoverInlinedFlowRxClosure4(state)).launchIn(scope)
    }

    /**
     * 对外的城市暴露
     */
    public fun getCitySelected(): LiveData<HomeSimpleCityBean> {
        // Returned as LiveData, so callers cannot set the value.
        return citySelected
    }

    internal val cityCode: String
        get() {
            // Falls back to "0512" when no city has been set, for example before the first
            // updateCity call.
            val cityValue = this.citySelected.value ?: return "0512"
            return cityValue.cityCode
        }

    /**
     * 允许外部（UI层）发送 Intent
     */
    fun sendUiIntent(intent: ViewIntent) {
        // Launched rather than sent directly because Channel() has no buffer, so send suspends
        // until the collector started in init receives the intent.
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    internal val placeholderBanners: MutableList<BannerBean>
        get() {
            // Builds a new one-element list on every read, holding a BannerBean whose id is -1, so
            // each caller gets its own mutable list.
            val banner = BannerBean()
            banner.id = -1
            val banners = mutableListOf<BannerBean>()
            banners.add(banner)
            return banners
        }

    fun updateCity(cityCode: String?, cityName: String?) {
        // A null or empty code or name makes the call a no-op, so a partial city is never stored.
        if (cityCode.isNullOrEmpty()) return
        if (cityName.isNullOrEmpty()) return

        val current = citySelected.value
        val newCity = HomeSimpleCityBean(cityCode, cityName)

        // Compared with equals, so repeating the current city neither rewrites HomeConfig nor
        // notifies LiveData observers again.
        if (current != newCity) {
            HomeConfig.cityCode = cityCode; HomeConfig.cityName = cityName
            // Setting LiveData.value must happen on the main thread, so updateCity carries the
            // same requirement.
            citySelected.value = newCity
        }
    }

}
