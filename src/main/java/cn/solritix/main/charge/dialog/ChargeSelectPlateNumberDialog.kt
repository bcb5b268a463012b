/*
 * Bottom dialog for picking one plate from a list of car owner records and submitting it. onCreate
 * wires the views, preselects the first record with displayStatus 1 and fills the
 * PlateNumberAdapter. Confirm reads the adapter's selection, starts the button's loading state and
 * passes the record to SelectPlateNumberPresenter. The presenter calls back showSelectedTip on
 * success and hideLoading when the request ends. Add and edit taps on rows open the car owner
 * screen.
 */
package cn.solritix.main.charge.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog
import belvivo.sdk.basis.tool.utils.ClickProxy
import cn.solritix.common.views.UXLoadingButtonBlack
import cn.solritix.main.charge.SelectPlateNumberPresenter
import cn.solritix.main.charge.SelectPlateNumberView
import cn.solritix.main.charge.adapter.PlateNumberAdapter
import cn.solritix.main.charge.adapter.PlateNumberAdapter.PlateActionListener
import cn.solritix.main.menu.Dto.CarOwnerInfo
import app.res.R
import framework.app.main.navigation.CarOwnerNavigator
import belvivo.cccx.ui.ui.views.ToastUtil

class ChargeSelectPlateNumberDialog(context: Context, private val carOwners: List<CarOwnerInfo>) : UXBottomDialog(context), SelectPlateNumberView {

    private val selectPlateNumberAdapter by lazy {
        PlateNumberAdapter()
    }

    private lateinit var rvSelectPlateNumber: RecyclerView

    private val presenter by lazy {
        SelectPlateNumberPresenter(this)
    }

    private lateinit var btnConfirm: UXLoadingButtonBlack

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Nothing happens when the adapter has no valid selection, for example when no record had
        // displayStatus 1 and no row was tapped.
        val selectedCarOwner = selectPlateNumberAdapter.getSelectedCarOwner() ?: return
        btnConfirm.startLoading()
        this.presenter.selectPlateNumber(selectedCarOwner)
    }

    override fun hideLoading() {
        btnConfirm.stopLoading()
        // The dialog closes here, at the end of the request.
        dismiss()
    }

    override fun showSelectedTip() {
        ToastUtil.showMessage("已选择该车牌号")
    }

    override fun createContentView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.charge_dialog_select_plate_number, null)
        return view
    }

    fun updateCarOwners(carOwners: List<CarOwnerInfo>) {
        selectPlateNumberAdapter.submitList(carOwners)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_close_dialog).setOnClickListener(::onCloseClick)
        this.btnConfirm = findViewById(R.id.btn_confirm)
        this.rvSelectPlateNumber = findViewById(R.id.rv_select_plate_number)
        this.rvSelectPlateNumber.layoutManager = LinearLayoutManager(context)
        this.rvSelectPlateNumber.adapter = selectPlateNumberAdapter
        (this.rvSelectPlateNumber.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        this.selectPlateNumberAdapter.setListener(PlateSelectListener())
        // indexOfFirst gives -1 when no record has displayStatus 1, which leaves nothing selected.
        val selectedPosition = carOwners.indexOfFirst { it.displayStatus == 1 }
        // The position is set before submitList, so the first bind already shows the check.
        this.selectPlateNumberAdapter.setSelectedPosition(selectedPosition)
        selectPlateNumberAdapter.submitList(carOwners)
        this.btnConfirm.setOnClickListener(ClickProxy(100, ::onConfirmClick))
    }

    /**
     * Add and edit both open the same car owner screen for the tapped record.
     */
    class PlateSelectListener: PlateActionListener {

        override fun onAddClick(carOwnerInfo: CarOwnerInfo) {
            CarOwnerNavigator.openCarOwner(carOwnerInfo)
        }

        override fun onEditClick(carOwnerInfo: CarOwnerInfo) {
            CarOwnerNavigator.openCarOwner(carOwnerInfo)
        }
    }

}
