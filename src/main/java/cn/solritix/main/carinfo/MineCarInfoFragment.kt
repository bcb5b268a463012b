/*
 * Shows the user's bound car and the real-name status of its SIM cards, and starts uploading a
 * licence photo, unbinding, the usage guide and real-name verification. onViewCreated finds the
 * views, sets the click listeners and observers, then asks the shared ViewModel for the car list.
 * A successful result picks one car, fills the car fields, stores it in carInfo and chains a
 * SIM-list query. The SIM result drives updateSimAuthStatus, which rebuilds the ICCID rows and
 * caches simList; the unbind dialog reads that cache to pick its wording. A real-name URL result
 * opens a PDF, from the cache directory when a copy exists or else from the URL.
 */
package cn.solritix.main.carinfo

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.state.UiState
import f.a.a.webview.WebViewLauncher
import app.res.ids.DrawableResourceIds
import app.res.ids.LayoutResourceIds
import app.res.ids.ResourceIds
import app.res.ids.StringResourceIds
import belvivo.cccx.ui.ui.views.toast.UXToast
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.log.LogManager
import belvivo.sdk.router.facade.Postcard
import belvivo.sdk.router.facade.callback.NavigationCallback
import belvivo.sdk.track.TrackManager
import cn.solritix.common.extension.setGone
import cn.solritix.common.extension.setVisible
import cn.solritix.common.extension.showConfirmDialog
import cn.solritix.common.pdfviewer.PdfViewerActivity
import cn.solritix.common.utils.EventObserver
import cn.solritix.common.widget.ThirdPartyServicesDialog
import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimInfo
import cn.solritix.main.carinfo.bean.SimList
import cn.solritix.main.carinfo.policy.PolicyContent97Span
import cn.solritix.main.carinfo.policy.PolicyContent98Span
import cn.solritix.main.carinfo.policy.PolicyContent99Span
import com.belvivo.rxretrofit.util.ProgressDialogUtils
import app.router.ServiceRouter
import java.io.File
import java.net.URL

/**
 * 我的车辆页面
 * 展示车牌号、VIN、车辆名称、实名认证状态以及常见问题
 */
class MineCarInfoFragment : BasePhotoFragment(LayoutResourceIds.fragment_mine_car_info) {

    // 与绑定车辆页共用宿主 Activity 的 ViewModel
    internal val viewModel: MineCarInfoViewModel by lazy {
        // The owner comes from the closure and NewInstanceFactory builds the ViewModel with its
        // no-argument constructor. Because of lazy, the first access (in the observers, initData
        // or onResume) creates or fetches it.
        ViewModelProvider(
            MineCarInfoFragmentSpecialInlinedActivityViewModelsDefaultClosure(this).invoke(),
            ViewModelProvider.NewInstanceFactory()
        ).get(MineCarInfoViewModel::class.java)
    }

    /**
     * This field and the other lateinit view fields below are set only in initView; reading any of
     * them before onViewCreated runs throws UninitializedPropertyAccessException.
     */
    private lateinit var carInfoGroup: Group

    private lateinit var noneCarLayout: LinearLayout

    private lateinit var tvUploadLicense: TextView

    private lateinit var tvVin: TextView

    private lateinit var tvCarNumber: TextView

    private lateinit var tvUnbind: TextView

    private lateinit var tvCarName: TextView

    private lateinit var errorLayout: LinearLayout

    private lateinit var errorRetryButton: Button

    private lateinit var ivGuideBg: ImageView

    private lateinit var ivSimAuthStatus: ImageView

    private lateinit var tvSimAuthStatus: TextView

    private lateinit var tvSimAuthTip: TextView

    private lateinit var ivSimAuthBg: ImageView

    private lateinit var iccIdLayout: LinearLayout

    private lateinit var simAuthNotGroup: Group

    private lateinit var tvGoSimAuth: TextView

    /**
     * Set only when a car-list success yields exactly one type-2 car; while it is null, tapping
     * unbind does nothing.
     */
    internal var carInfo: CarInfo? = null

    /**
     * Holds the last list passed to showIccIds, which happens only for auth status 0 or 1; the
     * unbind click reads it to choose the dialog title.
     */
    private var simList: List<SimList>? = null

    /**
     * Remembers the last URL from a successful real-name URL result, so an error result can still
     * try to open that PDF.
     */
    private var pdfUrl: String? = null

    override fun onImageCaptured(tempImageFile: File) {
        // The result of this upload arrives through pictureUploadResult, which navigates to the
        // bind-car page.
        viewModel.uploadPicture(tempImageFile)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        LogManager.info("MineCarInfoFragment", "onHiddeChanged: $hidden")
    }

    override fun onResume() {
        super.onResume()
        LogManager.info("MineCarInfoFragment", "onResume")
        // Queries again on each resume so the SIM status stays current; before the first car
        // result, carInfo is still null when this runs.
        viewModel.querySimList(carInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because the listeners and observers set up next use the
        // lateinit view fields; the observers are attached before initData starts the car query.
        initView(view)
        bindClickListeners()
        observeViewModel()
        initData()
    }

    private fun initView(view: View) {
        carInfoGroup = view.findViewById(ResourceIds.group_car_info)
        noneCarLayout = view.findViewById(ResourceIds.none_car_layout)
        tvUploadLicense = view.findViewById(ResourceIds.tv_upload_license)
        tvVin = view.findViewById(ResourceIds.tv_vin)
        tvCarNumber = view.findViewById(ResourceIds.tv_car_number)
        tvUnbind = view.findViewById(ResourceIds.tv_unbind)
        tvCarName = view.findViewById(ResourceIds.tv_car_name)
        errorLayout = view.findViewById(ResourceIds.common_error_container)
        errorRetryButton = view.findViewById(ResourceIds.common_error_confirm)
        ivGuideBg = view.findViewById(ResourceIds.iv_guide_bg)
        ivSimAuthStatus = view.findViewById(ResourceIds.iv_sim_auth_status)
        tvSimAuthStatus = view.findViewById(ResourceIds.tv_sim_auth_status)
        tvSimAuthTip = view.findViewById(ResourceIds.tv_sim_auth_tip)
        ivSimAuthBg = view.findViewById(ResourceIds.iv_sim_auth_bg)
        iccIdLayout = view.findViewById(ResourceIds.icc_id_layout)
        simAuthNotGroup = view.findViewById(ResourceIds.sim_auth_not_group)
        tvGoSimAuth = view.findViewById(ResourceIds.tv_go_sim_auth)
    }

    private fun initData() {
        viewModel.queryCarInfo()
        LogManager.info("MineCarInfoFragment", "initData")
    }

    /**
     * This method and the two after it each leave exactly one of the error, car and no-car areas
     * visible and hide the other two.
     */
    private fun showNoneCarLayout() {
        errorLayout.visibility = View.GONE
        carInfoGroup.visibility = View.GONE
        noneCarLayout.visibility = View.VISIBLE
    }

    private fun showCarInfoLayout() {
        errorLayout.visibility = View.GONE
        carInfoGroup.visibility = View.VISIBLE
        noneCarLayout.visibility = View.GONE
    }

    private fun showErrorLayout() {
        errorLayout.visibility = View.VISIBLE
        carInfoGroup.visibility = View.GONE
        noneCarLayout.visibility = View.GONE
    }

    private fun bindClickListeners() {
        // 选择证件照片上传
        tvUploadLicense.setOnClickListener(ClickProxy {
            selectPhoto()
        })

        // 解除绑定
        tvUnbind.setOnClickListener(ClickProxy {
            TrackManager.trackEvent("QCA1005725")
            carInfo?.let {
                // Looks for a SIM with type 1, authStatus 0 and ownerType "2". If one is found,
                // the shorter title is used; otherwise the title warns that real-name
                // authentication will also be removed. With simList null or holding no such item,
                // the longer title appears.
                val bindSolriTix = simList?.firstOrNull { item ->
                    item.type == 1
                            && item.authStatus == 0
                            && item.ownerType == "2"
                }
                // Both buttons get prebuilt closures; the confirm closure receives this fragment.
                requireActivity().showConfirmDialog(
                    title = if (bindSolriTix != null) "解除绑定后将无法享受此车对应的权益，确认解绑这辆车？" else "解除绑定后将无法享受此车对应的权益。若已实名认证，将会同时解除。是否确认解绑这辆车？",
                    leftText = "我再想想",
                    rightText = "确认解绑",
                    leftClick = MineCarInfoFragmentInitListenerClosure2x1x1,
                    rightClick = MineCarInfoFragmentInitListenerClosure2x1x2(this),
                )
            }
        })

        // 重试错误
        errorRetryButton.setOnClickListener(ClickProxy {
            viewModel.queryCarInfo()
        })

        // 跳转使用说明页面
        ivGuideBg.setOnClickListener(ClickProxy {
            TrackManager.trackEvent("QCA1005728")
            (ServiceRouter.build("/uxwebview/webview")
                .withString("url", WebViewLauncher.buildUrl("car-owner-h5/instructions"))
                .withInt("pageStyle", 0)
                .withInt("statusBarStyle", 0)
                .withString("pending_start_action", null))
                .navigation(
                    activity,
                    object : NavigationCallback {
                        override fun onLost(postcard: Postcard?) {
                        }

                        override fun onFound(postcard: Postcard?) {
                        }

                        override fun onInterrupt(postcard: Postcard?) {
                        }

                        override fun onArrival(postcard: Postcard?) {
                            // The view event is tracked only when navigation reports arrival; the
                            // other callbacks do nothing.
                            TrackManager.trackView("QCA1005729", null)
                        }
                    },
                )
        })

        // 去实名认证
        tvGoSimAuth.setOnClickListener(ClickProxy {
            TrackManager.trackEvent("QCA1005723")
            // The dialog is set not cancelable, so it closes only through the agree or disagree
            // buttons; agreeing runs a closure that holds this fragment.
            ThirdPartyServicesDialog(
                context = requireActivity(),
                title = getString(StringResourceIds.owner_car_third_party_title),
                spannableContent = buildHighlightedText(getString(StringResourceIds.owner_car_third_party_services_content)),
                agreeText = getString(StringResourceIds.protocol_agree),
                disAgreeText = getString(StringResourceIds.protocol_disagree),
                onAgree = MineCarInfoFragmentInitListenerThirdPartyServicesDialogClosure5x1(this),
            ).also { dialog ->
                dialog.setCancelable(false)
            }.show()
        })
    }

    /**
     * 构建带高亮文本
     */
    private fun buildHighlightedText(text: String): SpannableString {
        // Expects the text to hold at least three 《…》 pairs. Each search starts after the previous
        // closing mark, and the end index is one past 》 so the closing mark is inside the span.
        // Example: in 读《A》和《B》及《C》 the first pair gives start 1 and end 4.
        val spannableString = SpannableString(text)
        val highlightColor = Color.parseColor("#2284FD")

        // 高亮第一个协议
        val spanStart1 = text.indexOf("《", 0)
        val spanEnd1 = text.indexOf("》", 0) + 1
        // Each pair gets two spans over the same range: a policy span of its own type, and the
        // blue foreground colour.
        spannableString.setSpan(PolicyContent97Span(), spanStart1, spanEnd1, Spanned.SPAN_MARK_POINT)
        spannableString.setSpan(ForegroundColorSpan(highlightColor), spanStart1, spanEnd1, Spanned.SPAN_MARK_POINT)

        // 高亮第二个协议
        val spanStart2 = text.indexOf("《", spanEnd1)
        val spanEnd2 = text.indexOf("》", spanEnd1) + 1
        spannableString.setSpan(PolicyContent98Span(), spanStart2, spanEnd2, Spanned.SPAN_MARK_POINT)
        spannableString.setSpan(ForegroundColorSpan(highlightColor), spanStart2, spanEnd2, Spanned.SPAN_MARK_POINT)

        // 高亮第三个协议
        val spanStart3 = text.indexOf("《", spanEnd2)
        val spanEnd3 = text.indexOf("》", spanEnd2) + 1
        spannableString.setSpan(PolicyContent99Span(), spanStart3, spanEnd3, Spanned.SPAN_MARK_POINT)
        spannableString.setSpan(ForegroundColorSpan(highlightColor), spanStart3, spanEnd3, Spanned.SPAN_MARK_POINT)

        return spannableString
    }

    private fun observeViewModel() {
        // 监听车辆列表查询结果
        viewModel.carInfoListResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is UiState.Success -> {
                    ProgressDialogUtils.dismiss()
                    // If there are no type-2 cars or more than one, singleOrNull returns null and
                    // the no-car layout is shown. For example, a list with two type-2 entries
                    // shows no car at all.
                    val car = result.data.filter {
                        it.type == 2
                    }.singleOrNull()
                    if (car == null) {
                        showNoneCarLayout()
                        return@EventObserver
                    }
                    showCarInfoLayout()
                    TrackManager.trackView("QCA1005722", null)
                    // 更新界面
                    tvCarNumber.text = car.carNumber ?: ""
                    tvVin.text = car.vin ?: ""
                    tvCarName.text = car.carTypeName ?: ""
                    carInfo = car
                    // The SIM query is chained here so it always uses the car that was just shown.
                    viewModel.querySimList(car)
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    // Code -1 means the account has no car, so it shows the empty layout and no
                    // toast. Any other code shows the message and the error layout, whose retry
                    // button runs the car query again. The detector event fires in both cases.
                    if (result.code == -1) {
                        // 暂无车辆
                        showNoneCarLayout()
                    } else {
                        UXToast.show(result.message)
                        showErrorLayout()
                    }
                    UXDetector.event("QCA2043865", hashMapOf<String, String>().apply {
                        this["param1"] = result.message
                    })
                }

                is UiState.Loading -> {
                    ProgressDialogUtils.show(requireActivity())
                }
            }
        })
        viewModel.pictureUploadResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is UiState.Success -> {
                    ProgressDialogUtils.dismiss()
                    // Success and error both navigate to the bind-car page, so a failed upload
                    // does not keep the user here.
                    findNavController().navigate(ResourceIds.fragment_bind_car)
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    findNavController().navigate(ResourceIds.fragment_bind_car)
                }

                is UiState.Loading -> {
                    ProgressDialogUtils.show(requireActivity())
                }
            }
        })
        viewModel.unbindResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is UiState.Success -> {
                    ProgressDialogUtils.dismiss()
                    UXToast.success("解绑成功")
                    // After unbinding, only the layout changes; the cached carInfo and simList
                    // keep their values.
                    showNoneCarLayout()
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    UXToast.error(result.message)
                }

                is UiState.Loading -> {
                    ProgressDialogUtils.show(requireActivity())
                }
            }
        })
        viewModel.simAuthUrlResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is UiState.Error -> {
                    // Falls back to the URL saved from an earlier success. If none was saved,
                    // openPdf sees null and runs the closure built from this error result.
                    openPdf(pdfUrl, onFail = MineCarInfoFragmentInitObserverClosure4x1(result))
                }

                is UiState.Loading -> {}
                is UiState.Success -> {
                    pdfUrl = result.data
                    openPdf(result.data)
                }
            }
        })
        viewModel.simListResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is UiState.Error -> {
                    // An error with code -1 or an empty message leaves the SIM section as it is.
                    // Any other error shows the not-verified look with the go button disabled and
                    // the tip visible. Both cases report param1 "3".
                    if (result.code != -1 && result.message.isNotEmpty()) {
                        updateSimAuthStatus(
                            authStatus = 3,
                            error = true
                        )
                    }
                    UXDetector.event("QCA2043867", hashMapOf<String, String>().apply {
                        this["param1"] = result.message
                    })
                    TrackManager.trackViewWithParams(
                        "QCA1005724",
                        null,
                        hashMapOf(
                            "param1" to "3",
                            "param2" to result.message
                        )
                    )
                }

                is UiState.Loading -> {}
                is UiState.Success -> {
                    val authStatus = result.data.authStatus
                    // The status from the server goes straight to updateSimAuthStatus, and the
                    // same value is sent as the tracking parameter.
                    updateSimAuthStatus(
                        authStatus = authStatus,
                        simList = result.data.simList
                    )
                    TrackManager.trackViewWithParams(
                        "QCA1005724",
                        null,
                        hashMapOf(
                            "param1" to authStatus.toString()
                        )
                    )
                }
            }
        })
    }

    /**
     * When error is true, authStatus is ignored. Only statuses 1, 0 and 3 change anything; any
     * other value leaves every view as it was. Only the error branch and status 3 change whether
     * the go button is enabled: error disables it and shows the tip, while 3 enables it and hides
     * the tip.
     */
    private fun updateSimAuthStatus(authStatus: Int, error: Boolean = false, simList: List<SimList> = emptyList()) {
        if (error) {
            ivSimAuthStatus.setVisible()
            tvSimAuthStatus.text = "实名认证"
            ivSimAuthBg.setGone()
            ivSimAuthStatus.setImageResource(DrawableResourceIds.ic_sim_auth_not)
            simAuthNotGroup.setVisible()
            iccIdLayout.setGone()
            ivSimAuthBg.setGone()
            tvGoSimAuth.isEnabled = false
            tvSimAuthTip.setVisible()
        } else {
            when (authStatus) {
                1 -> {
                    // 实名认证中
                    ivSimAuthStatus.setVisible()
                    tvSimAuthStatus.text = "实名认证中"
                    ivSimAuthBg.setGone()
                    ivSimAuthStatus.setImageResource(DrawableResourceIds.ic_sim_auth_progress)
                    simAuthNotGroup.setGone()
                    ivSimAuthBg.setGone()
                    iccIdLayout.setVisible()
                    tvSimAuthTip.setGone()
                    // Status 1 shows the in-progress icon together with the ICCID rows.
                    showIccIds(simList)
                }

                0 -> {
                    // 已实名认证
                    ivSimAuthStatus.setGone()
                    tvSimAuthStatus.text = "已实名认证"
                    this.simAuthNotGroup.setGone()
                    ivSimAuthBg.setVisible()
                    iccIdLayout.setVisible()
                    tvSimAuthTip.setGone()
                    showIccIds(simList)
                }

                3 -> {
                    // 实名认证
                    ivSimAuthStatus.setVisible()
                    tvSimAuthStatus.text = "实名认证"
                    ivSimAuthBg.setGone()
                    ivSimAuthStatus.setImageResource(DrawableResourceIds.ic_sim_auth_not)
                    simAuthNotGroup.setVisible()
                    iccIdLayout.setGone()
                    ivSimAuthBg.setGone()
                    tvSimAuthTip.setGone()
                    tvGoSimAuth.isEnabled = true
                }
            }
        }
    }

    private fun showIccIds(simList: List<SimList>) {
        // Caching the list here is what lets the unbind dialog check for the specific SIM.
        this.simList = simList
        // Clearing first stops rows from piling up, since each resume can trigger another SIM
        // query.
        iccIdLayout.removeAllViews()
        simList.forEach { item ->
            val itemView =
                LayoutInflater.from(context)
                    .inflate(LayoutResourceIds.layout_sim_auth_icc_id_item, null)
            val tvTitle = itemView.findViewById<TextView>(ResourceIds.tv_title)
            val tvContent = itemView.findViewById<TextView>(ResourceIds.tv_content)
            tvTitle.text = "ICCID"
            tvContent.text = item.iccid
            iccIdLayout.addView(itemView)
        }
    }

    /**
     * A null or empty url runs only onFail. In the shown calls, only onFail is ever passed, so a
     * file found in the cache opens as a local file and any other URL opens remotely.
     */
    private fun openPdf(
        url: String?,
        onExists: (() -> Unit)? = null,
        onMissing: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        if (url == null || url.isEmpty()) {
            onFail?.invoke()
            return
        }
        try {
            // 获取文件名：URL中最后一个"/"后面的内容，兜底 "default.pdf"
            var fileName = "default.pdf"
            try {
                // URL.file returns the path plus any query, so the name is whatever follows the
                // last slash. The path /a/b/doc.pdf gives doc.pdf; a trailing slash gives an empty
                // remainder, so the name stays default.pdf. A malformed URL throws, which is
                // ignored here, and default.pdf is kept.
                val path = URL(url).file
                val lastSlash = path.lastIndexOf("/")
                val afterSlash = path.substring(lastSlash + 1)
                if (afterSlash.isNotEmpty()) {
                    fileName = afterSlash
                }
            } catch (ignore: Exception) {
            }

            // 检查缓存目录下的文件是否存在且大小 > 0
            val cacheDir = File(requireActivity().cacheDir, fileName)
            // A zero-length file counts as missing, so a failed or partial download is not opened
            // from the cache.
            val exists = cacheDir.exists() && cacheDir.length() > 0

            if (exists) {
                if (onExists == null) {
                    startActivity(
                        PdfViewerActivity.newIntentForFile(
                            context = requireContext(),
                            file = cacheDir.absolutePath,
                            title = null,
                            header = "AcmeRide",
                            captureScreen = true,
                        ),
                    )
                } else {
                    onExists()
                }
            } else {
                if (onMissing == null) {
                    startActivity(
                        PdfViewerActivity.newIntentForUrl(
                            context = requireContext(),
                            url = url,
                            title = null,
                            header = "AcmeRide",
                            captureScreen = true,
                        ),
                    )
                } else {
                    onMissing()
                }
            }
        } catch (ignore: Exception) {
            // Any exception in the try block, such as requireActivity or requireContext being
            // called while detached or startActivity failing, goes to onFail instead of crashing.
            onFail?.invoke()
        }
    }
}
