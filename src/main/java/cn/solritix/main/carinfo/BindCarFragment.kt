/*
 * Lets the owner photograph a vehicle document, have it recognised into a VIN and plate number,
 * correct them and bind the car. A tap on the upload text calls selectPhoto from
 * BasePhotoFragment, and the image file comes back through onImageCaptured to the activity-scoped
 * MineCarInfoViewModel. The ViewModel reports progress through three LiveData event streams:
 * pictureUploadResult, carInfoResult and bindResult. One observer per stream shows or dismisses
 * the shared progress dialog, fills the inputs or leaves the page. onViewCreated must bind the
 * views before it registers the observers, because every observer writes to those views.
 */
package cn.solritix.main.carinfo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.res.ids.LayoutIds
import app.res.ids.ResourceIds
import app.state.UiState
import belvivo.cccx.ui.ui.views.toast.UXToast
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.track.TrackManager
import cn.solritix.common.utils.EventObserver
import cn.solritix.common.widget.CarInputEditText
import com.belvivo.rxretrofit.util.ProgressDialogUtils
import java.io.File

/**
 * 车主车辆绑定/上传车辆信息页
 */
class BindCarFragment : BasePhotoFragment(LayoutIds.fragment_bind_car) {

    // 与我的车辆页共用宿主 Activity 的 ViewModel
    private val viewModel: MineCarInfoViewModel by lazy {
        // NewInstanceFactory builds the ViewModel through its no-argument constructor. Keying it
        // on the activity's viewModelStore returns the same instance to any fragment of that
        // activity that asks the same way.
        ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(MineCarInfoViewModel::class.java)
    }

    /**
     * These views are assigned in initView. Reading them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recognitionErrorText: TextView
    private lateinit var uploadText: TextView
    private lateinit var vinInput: CarInputEditText
    private lateinit var carNumberInput: CarInputEditText
    private lateinit var bindButton: TextView

    private fun initObservers() {
        // 监听识别结果
        viewModel.pictureUploadResult.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is UiState.Loading -> {
                    // 显示 loading
                    ProgressDialogUtils.show(requireActivity())
                }

                is UiState.Success -> {
                    // A successful upload only closes the dialog. The recognised VIN and plate
                    // arrive separately through carInfoResult.
                    ProgressDialogUtils.dismiss()
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    // The error text stays visible until a later carInfoResult success hides it
                    // again.
                    recognitionErrorText.isVisible = true
                }
            }
        })

        // 监听识别到的车辆信息
        viewModel.carInfoResult.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is UiState.Loading -> {
                    // 显示 loading
                    ProgressDialogUtils.show(requireActivity())
                }

                is UiState.Success -> {
                    // INVISIBLE rather than GONE keeps the text's space in the layout, so the
                    // inputs do not shift when it appears.
                    recognitionErrorText.visibility = View.INVISIBLE
                    ProgressDialogUtils.dismiss()

                    // A null field becomes an empty string, so the empty checks in onBindClick
                    // block binding until the user types the value.
                    vinInput.inputText = state.data.vin ?: ""
                    carNumberInput.inputText = state.data.carNumber ?: ""
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    recognitionErrorText.isVisible = true
                    UXToast.error(state.message)
                }
            }
        })

        // 监听绑定结果
        viewModel.bindResult.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is UiState.Loading -> {
                    // 显示 loading
                    ProgressDialogUtils.show(requireActivity())
                }

                is UiState.Success -> {
                    ProgressDialogUtils.dismiss()
                    UXToast.success("绑定成功")
                    // Pops back to the car info destination and keeps it on top (inclusive is
                    // false). If that destination is not on the back stack, popBackStack returns
                    // false and nothing is popped.
                    findNavController().popBackStack(ResourceIds.fragment_mine_car_info, false)

                    // The same event reports success with param1 "0"; the failure branch sends "1"
                    // plus the error message as param2.
                    TrackManager.trackEventWithParams("QCA1005721", null, mapOf("param1" to "0"))
                }

                is UiState.Error -> {
                    ProgressDialogUtils.dismiss()
                    UXToast.show(state.message)

                    // 绑定失败输出埋点
                    val map = hashMapOf("param1" to state.message)
                    // A failed bind is reported twice: once to UXDetector and once to
                    // TrackManager.
                    UXDetector.event("QCA2043866", map)
                    TrackManager.trackEventWithParams("QCA1005721", null, mapOf("param1" to "1", "param2" to state.message))
                }
            }
        })
    }


    /**
     * The view argument is unused; this only starts photo selection in the base class.
     */
    private fun onUploadClick(v: View) {
        selectPhoto()
    }

    override fun onImageCaptured(tempImageFile: File) {
        // The file goes straight to the ViewModel. The dialog and any error display are driven by
        // the observers, not here.
        viewModel.uploadPicture(tempImageFile)
    }

    private fun onBindClick(v: View) {
        val vin = vinInput.inputText
        val carNumber = carNumberInput.inputText

        // The VIN is checked first, and each check returns early. With both fields empty, only the
        // VIN prompt is shown.
        if (vin.isEmpty()) {
            UXToast.show("请输入车架号")
            return
        }
        if (carNumber.isEmpty()) {
            UXToast.show("请输入车牌号")
            return
        }

        // The bind-attempt event is recorded only after both inputs pass validation.
        TrackManager.trackEvent("QCA1005720")
        viewModel.bindOwnerCar(vin, carNumber)
    }

    private fun initData() {
        // This runs inside onViewCreated, before LiveData delivers anything to the observers,
        // because delivery waits for the view lifecycle to start. An upload error still unhandled
        // from earlier is taken here and shows the error text. Any state that was already handled
        // yields null and changes nothing.
        viewModel.pictureUploadResult.value?.getContentIfNotHandled()?.let { result ->
            when (result) {
                is UiState.Error -> recognitionErrorText.isVisible = true
                else -> {
                    // do nothing
                }
            }
        }
    }


    /**
     * The views must exist before initObservers runs, because the observer lambdas write to them.
     */
    private fun initView(view: View) {
        recognitionErrorText = view.findViewById(ResourceIds.tv_recognition_error)
        uploadText = view.findViewById(ResourceIds.tv_upload)
        bindButton = view.findViewById(ResourceIds.tv_bind)

        vinInput = view.findViewById(ResourceIds.edit_vin)
        carNumberInput = view.findViewById(ResourceIds.edit_car_number)

        // 添加点击事件
        uploadText.setOnClickListener(ClickProxy(::onUploadClick))
        bindButton.setOnClickListener(ClickProxy(::onBindClick))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initObservers()
        initData()
    }
}
