/*
 * Runs the SIM auth URL request through the view model's model and sends the outcome to two
 * optional callbacks. If the request throws, onError gets the converted code and message. If it
 * returns, the response code and data decide which callback runs, so each run ends in at most one
 * callback call.
 */
package cn.solritix.main.carinfo

import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimAuthUrl
import com.belvivo.rxretrofit.error.ErrorConverter
import app.network.BizCodeChecker
import kotlinx.coroutines.CoroutineScope

class MineCarInfoViewModelGetSimAuthUrlInlinedRequestClosure(
    private val onSuccess: ((SimAuthUrl) -> Unit)?,
    private val onError: ((Int, String) -> Unit)?,
    private val viewModel: MineCarInfoViewModel,
    private val carInfo: CarInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            // A null vin is sent as an empty string. Any exception thrown here is caught and
            // handled by the onFailure block below.
            viewModel.model.getSimAuthUrl(carInfo.vin.orEmpty(), carInfo.ownerId)
        }
        result.onSuccess {
            it.runCatching {
                if (code == 0) {
                    // apply returns data itself, so the elvis branch runs only when code is 0 and
                    // data is null, which gives onError(-1, "").
                    data?.apply {
                        onSuccess?.invoke(this)
                    } ?: onError?.invoke(-1, "")
                } else {
                    // The converter turns the non-zero response into the code and message used by
                    // the non-fatal branch.
                    val exception = ErrorConverter.convert(this)
                    // Handled errors are reported without their own code and message
                    if(!BizCodeChecker.isFatalBizCode(this)) {
                        onError?.invoke(exception.code, exception.message)
                    } else {
                        onError?.invoke(-1, "")
                    }
                }
            }
        }
        // This runs only when the request itself threw, not when it returned an error code.
        result.onFailure {
            val exception = ErrorConverter.convert(it)
            onError?.invoke(exception.code, exception.message)
        }
    }
}
