/*
 * Sends the chosen car owner record to PersonalRepository.submitForm and reports back to a
 * SelectPlateNumberView. On success it shows the selected tip, and onFinish hides the loading
 * state.
 */
package cn.solritix.main.charge

import app.network.BizCallback
import cn.solritix.main.menu.Dto.CarOwnerInfo
import cn.solritix.main.menu.module.personal.PersonalRepository
import com.belvivo.rxretrofit.RxRequest

class SelectPlateNumberPresenter(private val view: SelectPlateNumberView): BaseSelectPlateNumberPresenter() {
    private val model by lazy {
        PersonalRepository()
    }

    fun selectPlateNumber(carOwnerInfo: CarOwnerInfo) {
        val parameter = HashMap<String, Any>()
        parameter["id"] = carOwnerInfo.id
        parameter["ownerId"] = carOwnerInfo.ownerId
        // displayStatus 1 is the same value ChargeSelectPlateNumberDialog reads to preselect a
        // row.
        parameter["displayStatus"] = 1
        RxRequest.from(model.submitForm(parameter)).bind(this).subscribe(object: BizCallback<Any>(true) {
            override fun onCCSuccess(o: Any?) {
                view.showSelectedTip()
            }

            // hideLoading runs before super.onFinish; in the dialog it also dismisses.
            override fun onFinish() {
                view.hideLoading()
                super.onFinish()
            }
        })
    }
}
