/*
 * Exposes the car-info screen's requests as observable results: each call posts a loading state
 * and then a success or error state into a private or internal MutableLiveData wrapped in Event,
 * and observers read it only through the matching read-only LiveData getter. Calls that need an
 * owner id end silently, posting nothing, when UserHelper reports no city code or the owner id
 * does not parse as an Int. All work runs in viewModelScope, so it stops when the view model is
 * cleared. uploadPicture chains two steps: once an upload yields a URL, it launches a second job
 * that feeds carInfoState.
 */
package cn.solritix.main.carinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belvivo.sdk.log.LogManager
import app.base.UserHelper
import app.state.UiState
import app.state.setErrorResult
import app.state.setLoadingResult
import app.state.setSuccessResult
import cn.solritix.common.utils.Event
import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimInfo
import cn.solritix.main.carinfo.bean.SimpleCarInfo
import com.belvivo.rxretrofit.RetrofitConfig
import com.belvivo.rxretrofit.error.ErrorConverter
import app.network.BizCodeChecker
import kotlinx.coroutines.launch
import rx.exceptions.OnErrorFailedException
import java.io.File

class MineCarInfoViewModel : ViewModel() {
    /**
     * Created on first access by the given initializer; internal so closures in this package, such
     * as the user-manual closure, can reach it through the view model.
     */
    internal val model: CarInfoModel by lazy(MineCarInfoViewModelModelClosure2)

    /**
     * Each state field pairs with a getter typed as LiveData, so only this class and its closures
     * can post values.
     */
    private val carInfoListState = MutableLiveData<Event<UiState<List<CarInfo>>>>()
    val carInfoListResult: LiveData<Event<UiState<List<CarInfo>>>>
        get() = carInfoListState

    internal val pictureUploadState = MutableLiveData<Event<UiState<Boolean>>>()
    val pictureUploadResult: LiveData<Event<UiState<Boolean>>>
        get() = pictureUploadState

    internal val carInfoState = MutableLiveData<Event<UiState<SimpleCarInfo>>>()
    val carInfoResult: LiveData<Event<UiState<SimpleCarInfo>>>
        get() = carInfoState

    private val simAuthUrlState = MutableLiveData<Event<UiState<String>>>()
    val simAuthUrlResult: LiveData<Event<UiState<String>>>
        get() = simAuthUrlState

    private val bindState = MutableLiveData<Event<UiState<Any?>>>()
    val bindResult: LiveData<Event<UiState<Any?>>>
        get() = bindState

    private val unbindState = MutableLiveData<Event<UiState<Any?>>>()
    val unbindResult: LiveData<Event<UiState<Any?>>>
        get() = unbindState

    private val simListState = MutableLiveData<Event<UiState<SimInfo>>>()
    val simListResult: LiveData<Event<UiState<SimInfo>>>
        get() = simListState

    fun queryCarInfo() {
        if (UserHelper.hasCityCode().not()) return
        // For example, an ownerId of "abc" gives null here, so the call returns and
        // carInfoListResult receives no state at all.
        val ownerId = UserHelper.getUser().ownerId.toIntOrNull() ?: return
        val resultState = carInfoListState
        viewModelScope.launch(block = MineCarInfoViewModelQueryCarInfoInlinedExecuteEventClosure(resultState, this, ownerId))
    }


    /**
     * Sends vin and carNumber with the owner id and maps the response into bindState; callers
     * should observe bindResult before calling.
     */
    fun bindOwnerCar(vin: String, carNumber: String) {
        if (UserHelper.hasCityCode().not()) return
        val ownerId = UserHelper.getUser().ownerId.toIntOrNull() ?: return
        val resultState = bindState
        viewModelScope.launch {
            resultState.setLoadingResult()
            runCatching {
                model.bindCar(ownerId, vin, carNumber)
            }.onSuccess { response ->
                runCatching {
                    // A code of 0 with null data still counts as an error, posted without a code
                    // or message.
                    if (response.code == 0) {
                        val bean = response.data
                        if (bean != null) {
                            resultState.setSuccessResult(bean)
                        } else {
                            resultState.setErrorResult()
                        }
                    } else {
                        val error = ErrorConverter.convert(response)
                        // Non-fatal business codes keep the converted code and message; fatal ones
                        // post only a bare error.
                        if (!BizCodeChecker.isFatalBizCode(response)) {
                            resultState.setErrorResult(error.code, error.message)
                        } else {
                            resultState.setErrorResult()
                        }
                    }
                }.onFailure { e ->
                    // failures while handling a successful response are rethrown
                    if (RetrofitConfig.debug) {
                        // The message string is left as written; in debug builds the handling
                        // failure is wrapped before it is thrown.
                        throw OnErrorFailedException("onSuccess()\u65b9\u6cd5\u4e2d\u51fa\u73b0\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\uff01", e)
                    }
                    // Both throws happen after the outer runCatching has finished, so they escape
                    // the launched coroutine instead of reaching the outer onFailure.
                    throw e
                }
            }.onFailure { t ->
                val error = ErrorConverter.convert(t)
                resultState.setErrorResult(error.code, error.message)
            }
        }
    }

    fun uploadPicture(file: File) {
        viewModelScope.launch {
            // Unlike the other calls, these checks run inside the coroutine, yet they still end
            // without posting any state.
            if (UserHelper.hasCityCode().not()) return@launch
            val ownerId = UserHelper.getUser().ownerId.toIntOrNull() ?: return@launch
            pictureUploadState.setLoadingResult()
            val token = UserHelper.getUser().token
            val result = model.uploadCarLicense(file, token)
            // A null upload result and a null or empty URL both end with a bare error and no
            // follow-up job.
            if (result == null) {
                pictureUploadState.setErrorResult()
                return@launch
            }
            val url = result.url
            if (url.isNullOrEmpty()) {
                pictureUploadState.setErrorResult()
                return@launch
            }
            // Success is posted before the follow-up job starts, so pictureUploadResult reports
            // the upload alone, whatever happens afterwards.
            pictureUploadState.setSuccessResult(true)
            LogManager.info(TAG, "http: $url")
            // Starts a child job in the same scope, passing carInfoState, the owner id and the
            // upload result.
            launch(block = MineCarInfoViewModelUploadPictureInvokeSuspendInlinedExecuteEventInLaunchClosure1x1(carInfoState, this@MineCarInfoViewModel, ownerId, result))
        }
    }


    /**
     * A null info returns at once, so neither callback runs; both callbacks are wrapped before the
     * request block is launched.
     */
    fun getSimAuthUrl(info: CarInfo?, onSuccess: ((String) -> Unit)?, onError: (() -> Unit)?) {
        if (info == null) return
        val success = MineCarInfoViewModelGetSimAuthUrlClosure2(onSuccess)
        val failure = MineCarInfoViewModelGetSimAuthUrlClosure3(onError)
        viewModelScope.launch(block = MineCarInfoViewModelGetSimAuthUrlInlinedRequestClosure(success, failure, this, info))
    }

    fun querySimList(info: CarInfo?) {
        if (info == null) return
        val resultState = simListState
        viewModelScope.launch(block = MineCarInfoViewModelQuerySimListInlinedExecuteEventClosure(resultState, this, info))
    }

    fun unbindCarAndSim(info: CarInfo?) {
        if (info == null) return
        val params = HashMap<String, Any>()
        params["id"] = info.id
        params["ownerId"] = info.ownerId
        // For example, a car with a null vin is sent with vin "" and delFlag 1.
        params["delFlag"] = 1
        params["carId"] = info.cmCarId
        params["vin"] = info.vin.orEmpty()
        val resultState = unbindState
        viewModelScope.launch(block = MineCarInfoViewModelUnbindCarAndSimInlinedExecuteEventClosure(resultState, this, params))
    }

    companion object {
        private const val TAG = "MineCarInfoViewModel"
    }
}
