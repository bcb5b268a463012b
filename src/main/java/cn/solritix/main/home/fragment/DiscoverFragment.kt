/*
 * Runs the discover home tab: it binds the app bar, banner carousel, list and pull-to-refresh
 * views, then turns user actions into load, reset and load-more intents for a DiscoverViewModel
 * shared with the host activity. It renders the view model's discover and blog state through
 * collectors that start once the fragment is started. The city picker result and a one-shot
 * location fix both call updateCity. The selected-city observer then scrolls to the top, clears
 * the no-more-data state and sends a fresh LoadIntent. A location permission prompt and a sliding
 * floating layout surround the permission request, and an EventBus event toggles the message dot.
 */
package cn.solritix.main.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.basis.tool.utils.CommonUtil
import app.util2.StatusBarHeight
import belvivo.sdk.dynamic.DynamicSdk
import belvivo.sdk.log.LogManager
import belvivo.sdk.map.adapter.location.CaocaoLocationManager
import belvivo.sdk.map.base.model.CaocaoAddressInfo
import belvivo.sdk.map.cmap.location.CCLocation
import belvivo.sdk.permission.PermissionRequest
import belvivo.sdk.permission.callback.BaseRequestCallback
import belvivo.sdk.permission.config.PermissionPrefs
import belvivo.sdk.track.TrackManager
import cn.solritix.common.eventbusDTO.FlagHolder
import cn.solritix.common.extension.destroyImmersionBar
import cn.solritix.common.extension.setStatusBarDarkFont
import cn.solritix.common.module.check.cityselect.CityModel
import cn.solritix.common.utils.HomeConfig
import cn.solritix.common.views.CustomFooterView
import cn.solritix.common.widget.CarouselView
import cn.solritix.common.widget.ColorDividerDecoration
import cn.solritix.common.widget.ViewPagerIndicator
import cn.solritix.main.home.adapter.BannerAdapter
import cn.solritix.main.home.adapter.DiscoverAdapter
import cn.solritix.main.home.dto.BannerBean
import cn.solritix.main.home.util.FragmentHelper
import cn.solritix.main.home.viewmodel.DiscoverViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import belvivo.sdk.ui.loading.UXUILoadHead
import app.appbar.AppBarHelper
import app.base.AppPrefs
import app.base.BaseFragment2
import app.base.UserHelper
import app.res.ids.ResourceColors
import app.res.ids.ResourceIds
import app.res.ids.ResourceLayouts
import app.state.LoadIntent
import app.state.LoadMoreFlowViewIntent
import app.state.ResetIntent
import app.util3.CityNameUtil
import app.config2.EnvHelper
import app.router.ServiceRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collectors and other classes in this module reach the internal views, adapter and paging fields
 * directly, so those fields must be bound in initView before any state is collected.
 */
class DiscoverFragment : BaseFragment2() {
    internal lateinit var tvCity: TextView
    internal lateinit var ivMessage: ImageView
    private lateinit var carouselView: CarouselView
    private lateinit var viewPagerIndicator: ViewPagerIndicator
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var messageView: View
    internal lateinit var appBarLayoutHelper: AppBarHelper
    private lateinit var locationManager: CaocaoLocationManager

    private lateinit var permissionLayout: FrameLayout
    private lateinit var tvRequestPermission: TextView
    private lateinit var ivClosePermission: ImageView
    private lateinit var floatingLayout: RelativeLayout

    // 与宿主 Activity（HomeActivity）共用的 ViewModel，车页面也读取它
    internal val viewModel: DiscoverViewModel by lazy {
        // NewInstanceFactory builds the view model by reflection, so DiscoverViewModel must keep a
        // public no-argument constructor; the lazy delegate creates it on first access.
        ViewModelProvider(
            DiscoverFragmentSpecialInlinedActivityViewModelsDefaultClosure(this).invoke(),
            ViewModelProvider.NewInstanceFactory()
        ).get(DiscoverViewModel::class.java)
    }

    /**
     * Built lazily on first access, which is normally initRecyclerView attaching it to the list.
     */
    internal val discoverAdapter: DiscoverAdapter by lazy(DiscoverFragmentDiscoverAdapterClosure2)

    /**
     * onLoadMore asks for currentPage + 1, so the first load-more after a refresh requests page 2.
     * In this class only onRefresh writes the field, setting it back to 1; being internal, other
     * classes in the module can read and advance it.
     */
    internal var currentPage: Int = 1
    internal var pageSize: Int = 10

    override fun getLayoutId(): Int {
        return ResourceLayouts.fragment_home_discover
    }

    /**
     * checkLocationPermission touches permissionLayout, so initPermissionLayout must already have
     * run. The EventBus registration here is paired with the unregister in onDestroyView.
     */
    override fun initData() {
        LogManager.log("DiscoverFragment", "initData")
        TrackManager.trackView("QCA1003967", null)
        EventBus.getDefault().register(this)
        checkLocationPermission()
        initObservers()
    }

    private fun initObservers() {
        // launchWhenStarted suspends each collection while the lifecycle is below STARTED, so
        // state is only rendered into views that are on screen.
        lifecycleScope.launchWhenStarted {
            viewModel.discoverState.collect(DiscoverWrapperCollector(this@DiscoverFragment))
        }
        lifecycleScope.launchWhenStarted {
            viewModel.blogState.collect(BlogPageCollector(this@DiscoverFragment))
        }
        lifecycleScope.launchWhenStarted {
            // Each selected city updates the title, returns the list and app bar to the top, and
            // reloads from the first page. resetNoMoreData lets load-more work again after the
            // previous city had reached its end.
            viewModel.getCitySelected().observe(viewLifecycleOwner) {
                LogManager.log("DiscoverFragment", "homeCity observer: $it")
                tvCity.text = it.cityName
                // Runs 100 ms later on the list's message queue rather than immediately.
                recyclerView.postDelayed(
                    {
                        recyclerView.scrollToPosition(0)
                        appBarLayoutHelper.setExpanded(true)
                    },
                    100
                )
                refreshLayout.resetNoMoreData()
                viewModel.sendUiIntent(LoadIntent())
            }
        }
    }

    /**
     * tvCity and ivMessage are bound before initAppBarLayout because its color listener tints both
     * of them.
     */
    override fun initView(view: View) {
        tvCity = view.findViewById(ResourceIds.tv_city)
        ivMessage = view.findViewById(ResourceIds.iv_message)
        messageView = view.findViewById(ResourceIds.message_view)
        initAppBarLayout(view)
        initPermissionLayout(view)
        initCarousel(view)
        initRecyclerView(view)
        initRefreshLayout(view)
        tvCity.setOnClickListener(ClickProxy { onCityClick(it) })
        ivMessage.setOnClickListener(ClickProxy { onMessageClick(it) })
        // The long press is registered only in debug environments. onMessageLongClick returns
        // false, so the event is not consumed.
        if (EnvHelper.isDebug()) {
            ivMessage.setOnLongClickListener { onMessageLongClick(it) }
        }
    }

    private fun onCityClick(view: View) {
        // Request code 0x11 is the one onActivityResult matches to read the chosen CityModel back.
        ServiceRouter.build("/common/selectCity")
            .withInt("biz", 0)
            .navigation(requireActivity(), this, 0x11)
    }

    private fun onMessageClick(view: View) {
        // Without a city code the user is sent to the login route instead of the message list.
        if (UserHelper.hasCityCode()) {
            TrackManager.trackEvent("QCA1002802")
            ServiceRouter.navigate("/message/message")
        } else {
            ServiceRouter.navigate("/login/service/openLogin")
        }
    }

    private fun onMessageLongClick(view: View): Boolean {
        FragmentHelper.trackFragment(requireActivity())
        return false
    }

    private fun initAppBarLayout(view: View) {
        appBarLayoutHelper = AppBarHelper()
        appBarLayoutHelper.bindViews(view)
        appBarLayoutHelper.attachListener()
        // The tint is applied to the city text, each non-null compound drawable of the city view
        // (empty drawable slots are skipped) and the message icon.
        appBarLayoutHelper.colorListener = { color ->
            tvCity.setTextColor(color)
            tvCity.compoundDrawables.forEach { it?.let { DrawableCompat.setTint(it, color) } }

            ivMessage.setColorFilter(color)
        }
        // When collapsed the status bar uses dark icons; when expanded it uses light ones.
        appBarLayoutHelper.onCollapsed = { setStatusBarDarkFont(true) }
        appBarLayoutHelper.onExpanded = { setStatusBarDarkFont(false) }
    }

    private fun initCarousel(view: View) {
        carouselView = view.findViewById(ResourceIds.carousel_view)
        viewPagerIndicator = view.findViewById(ResourceIds.viewpager_indicator)
    }

    private fun checkLocationPermission() {
        // With the permission granted, the prompt is hidden and a location fix drives the first
        // load through onLocationResult. Without it, content loads at once and the prompt shows
        // only when HomeConfig reports the permission as stale.
        if (PermissionRequest.hasPermission(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionLayout.visibility = View.GONE
            requestLocation()
        } else {
            viewModel.sendUiIntent(LoadIntent())
            if (HomeConfig.isLocationPermissionStale()) {
                permissionLayout.visibility = View.VISIBLE
            } else {
                permissionLayout.visibility = View.GONE
            }
        }
    }

    private fun initPermissionLayout(view: View) {
        floatingLayout = view.findViewById(ResourceIds.floating_layout)
        ivClosePermission = view.findViewById(ResourceIds.iv_close_permission_layout)
        tvRequestPermission = view.findViewById(ResourceIds.tv_request_permission)
        permissionLayout = view.findViewById(ResourceIds.permission_layout)
        ivClosePermission.setOnClickListener(ClickProxy { onClosePermissionClick(it) })
        tvRequestPermission.setOnClickListener(ClickProxy { onRequestPermissionClick(it) })
    }

    /**
     * The time is saved through HomeConfig before the prompt is hidden, just as the request button
     * does.
     */
    private fun onClosePermissionClick(view: View) {
        HomeConfig.saveLocationPermissionTime()
        permissionLayout.visibility = View.GONE
    }

    private fun onRequestPermissionClick(view: View) {
        HomeConfig.saveLocationPermissionTime()
        permissionLayout.visibility = View.GONE
        // If PermissionPrefs says the dialog was shown before, the request goes through
        // PermissionRequest with a rationale, and a granted result starts location in onSuccess.
        // Otherwise the floating layout slides in and the system dialog is requested with code
        // 0x21.
        if (PermissionPrefs.isShown(
                CommonUtil.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            PermissionRequest.from(requireActivity()).apply {
                permission(Manifest.permission.ACCESS_FINE_LOCATION)
                showRationale(true)
                callback(
                    object : BaseRequestCallback() {

                        override fun onSuccess() {
                            requestLocation()
                        }
                    }
                )
            }
        } else {
            animateFloatingIn()
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0x21)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only code 0x21 is handled. The floating layout slides out whether or not the permission
        // was granted, and an empty grantResults array counts as denied.
        when (requestCode) {
            0x21 -> {
                animateFloatingOut()
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) { //允许
                    requestLocation()
                }
            }
        }
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(ResourceIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = discoverAdapter
        recyclerView.addItemDecoration(ColorDividerDecoration(recyclerView.context))
    }

    private fun initRefreshLayout(view: View) {
        refreshLayout = view.findViewById(ResourceIds.refresh_layout)
        // The same color resource is passed as both the primary and the accent color.
        refreshLayout.setPrimaryColorsId(ResourceColors.plat_refresh_backgroud_color, ResourceColors.plat_refresh_backgroud_color)
        refreshLayout.setReboundDuration(300)
        refreshLayout.setHeaderHeight(100f)
        refreshLayout.setFooterHeight(100f)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        // SmartRefreshLayout 1.x 的 MaterialHeader 不在 2.x 内核中：用 SDK 的加载头
        refreshLayout.setRefreshHeader(UXUILoadHead(requireContext()))
        val footerView = CustomFooterView(requireContext())
        footerView.setRefreshFooterNothing("无更多内容")
        refreshLayout.setRefreshFooter(footerView)
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    /**
     * The page counter returns to 1 before ResetIntent is sent, so a later load-more asks for page
     * 2 again.
     */
    private fun onRefresh(it: RefreshLayout) {
        LogManager.log("DiscoverFragment", "refresh")
        currentPage = 1
        viewModel.sendUiIntent(ResetIntent())
    }

    private fun onLoadMore(it: RefreshLayout) {
        LogManager.log("DiscoverFragment", "loadMore")
        // pageSize stays at 10 unless another class changes it.
        viewModel.sendUiIntent(LoadMoreFlowViewIntent(currentPage + 1, pageSize))
    }

    internal fun showBanners(bannerList: List<BannerBean>) {
        val viewPager2 = carouselView.viewPager2
        viewPager2.adapter = BannerAdapter(bannerList)
        // With three banners the pager starts at item 3000, which is a multiple of the list size
        // and leaves 3000 items to swipe back through. A single banner starts at 0. The indicator
        // is always given the real banner count, not the pager's item position.
        if (bannerList.size > 1) {
            // 设置中间页面  防止用户向前滑动
            viewPager2.setCurrentItem(bannerList.size * 1000, false)
        } else {
            viewPager2.setCurrentItem(0)
        }
        viewPagerIndicator.setViewPager2(viewPager2, bannerList.size)
        viewPagerIndicator.requestLayout()
    }

    override fun onResume() {
        super.onResume()
        appBarLayoutHelper.dispatchScrollState()
    }

    /**
     * The isInitialized check lets the view be destroyed even when initAppBarLayout never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        destroyImmersionBar()
        if (this::appBarLayoutHelper.isInitialized) {
            appBarLayoutHelper.release()
        }
    }

    /**
     * Only hides the prompt once the permission is granted. It never shows the prompt and never
     * starts a location request.
     */
    override fun refreshData() {
        LogManager.log("DiscoverFragment", "realResume")
        if (
            PermissionRequest.hasPermission(
                CommonUtil.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            permissionLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so the manager exists before initData or any permission callback can
        // call requestLocation.
        locationManager = CCLocation.getInstance().createLocationManager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or a result other than RESULT_OK is ignored. Only 0x11 is handled, and its
        // CityModel is read from the CITY_RESULT extra.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0x11 -> {
                    // 切换城市回调
                    val model = data.getSerializableExtra("CITY_RESULT") as CityModel
                    viewModel.updateCity(model.cityCode, model.cityName)
                }
            }
        }
    }

    private fun animateFloatingIn() {
        // The layout becomes visible in the start action, then slides over 300 ms to a translation
        // equal to the status bar height.
        floatingLayout
            .animate()
            .translationY(StatusBarHeight.getStatusBarHeight(requireActivity()).toFloat())
            .setInterpolator(LinearInterpolator())
            .setDuration(300)
            .withStartAction { showFloatingLayout() }
            .start()
    }

    private fun animateFloatingOut() {
        // The layout slides up by its own measured height, and is set to GONE only in the end
        // action, after the motion finishes.
        floatingLayout
            .animate()
            .translationY(-floatingLayout.height.toFloat())
            .setInterpolator(LinearInterpolator())
            .setDuration(300)
            .withEndAction { hideFloatingLayout() }
            .start()
    }

    private fun showFloatingLayout() {
        floatingLayout.visibility = View.VISIBLE
    }

    private fun hideFloatingLayout() {
        floatingLayout.visibility = View.GONE
    }

    private fun requestLocation() {
        // Each call starts one location attempt, and the callback forwards the result code and
        // address to onLocationResult.
        locationManager.startLocationOnce(
            CommonUtil.getContext(),
            true,
            false,
            true,
            false,
            false,
            30000
        ) { resultCode, info ->
            onLocationResult(resultCode, info)
        }
    }

    private fun onLocationResult(resultCode: Int, info: CaocaoAddressInfo?) {
        // Any nonzero result code, or a null address, falls back to loading with whatever city the
        // view model already holds.
        if (resultCode != 0 || info == null) {
            // 定位失败（失败时定位 SDK 给的地址为 null）
            viewModel.sendUiIntent(LoadIntent())
        } else {
            // The city is updated only when both code and name are non-empty. The name has its
            // city suffix stripped, and the same code is passed to DynamicSdk.
            if (!TextUtils.isEmpty(info.cityCode) && !TextUtils.isEmpty(info.cityName)) {
                val cityCode = info.cityCode
                val cityName = CityNameUtil.stripCitySuffix(info.cityName)
                viewModel.updateCity(cityCode, cityName)
                DynamicSdk.setCityCode(cityCode)
            }
            // The address is saved even when its city fields were empty and no city update
            // happened.
            AppPrefs.saveAddressInfo(info)
        }
    }

    /**
     * Delivered on the main thread, so the view can be changed directly. A null event is ignored,
     * and the flag alone decides whether the message dot is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageFresh(statusDTO: FlagHolder?) {
        if (statusDTO == null) return
        messageView.visibility = if (statusDTO.isFlag()) View.VISIBLE else View.GONE
    }
}
