/*
 * Thin data layer for car binding, SIM and car-licence calls. Each suspend method forwards its
 * arguments to one CarMallApi endpoint and returns the BaseEntity unchanged, without checking it.
 * uploadCarLicense turns the callback-based UploadClient into a suspend call that yields the first
 * upload result or null.
 */
package cn.solritix.main.carinfo

import app.config2.EnvHelper
import app.upload.UploadClient
import belvivo.sdk.log.LogManager
import belvivo.sdk.osp.upload.OnUploadListener
import belvivo.sdk.osp.upload.UploadResultDTO
import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimAuthUrl
import cn.solritix.main.carinfo.bean.SimInfo
import cn.solritix.main.carinfo.bean.SimpleCarInfo
import com.belvivo.rxretrofit.BaseEntity
import com.belvivo.rxretrofit.RetrofitConfig
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CarInfoModel {

    /**
     * The service is created on first use, so the host from EnvHelper.getCapHost() is read once
     * per CarInfoModel instance.
     */
    private val api: CarMallApi by lazy {
        RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), CarMallApi::class.java)
    }

    suspend fun bindCar(
        bindState: Int,
        vin: String,
        carLicense: String,
    ): BaseEntity<Any> {
        // A fixed 2 is passed as the last argument, so callers cannot set it.
        return api.bindOwnerCar(bindState, vin, carLicense, 2)
    }

    suspend fun getSimAuthUrl(carLicense: String, simState: Int): BaseEntity<SimAuthUrl> {
        return api.getCarSimAuth(carLicense, simState)
    }

    suspend fun getCarInfoList(bindState: Int): BaseEntity<List<CarInfo>> {
        return api.getBindCar(bindState)
    }

    suspend fun fetchLicenseText(): BaseEntity<String> {
        return api.getCarUserManualUrl()
    }

    suspend fun getSimInfo(
        bindState: Int,
        vin: String,
        simState: Int
    ): BaseEntity<SimInfo> {
        return api.queryCarSimList(bindState, vin, simState)
    }

    suspend fun getSimpleCarInfo(bindState: Int, orderId: String): BaseEntity<SimpleCarInfo> {
        // Sends a fixed 4 together with the caller's bindState and orderId.
        return api.recognizeCarLicense(bindState, 4, orderId)
    }

    suspend fun submitCarForm(
        params: Map<String, Any>
    ): BaseEntity<Any> {
        // The map is passed unchanged to api.unbindCarAndSim.
        return api.unbindCarAndSim(params)
    }

    suspend fun updateCarState(bindState: Int, displayState: Int): BaseEntity<Any> {
        // Calls api.unbindOwnerCar with a fixed 1 as the third argument.
        return api.unbindOwnerCar(bindState, displayState, 1)
    }

    suspend fun uploadCarLicense(absolutePath: File, carLicenseType: String): UploadResultDTO? {
        // suspendCoroutine suspends until UploadCallback resumes it. Both callback paths resume
        // with a value, so a failed upload returns null instead of throwing, and callers must
        // check for null.
        return suspendCoroutine { continuation ->
            // 上传地址取当前环境的上传服务（UploadClient 只在调试模式下接受指定地址，这里不指定）
            UploadClient.init(
                EnvHelper.isDebug(),
                carLicenseType,
                null
            )
            // UploadClient is re-initialised before each upload, so the carLicenseType of this
            // call applies to this file.
            UploadClient.uploadFile(
                "carMallCarLicense",
                absolutePath,
                UploadCallback(continuation)
            )
        }
    }

    /**
     * A Continuation may be resumed only once. Each upload must therefore trigger exactly one of
     * these two methods.
     */
    class UploadCallback(private val continuation: Continuation<UploadResultDTO?>) : OnUploadListener {
        override fun onSuccess(result: List<UploadResultDTO>?) {
            // A null or empty list gives null. Otherwise only the first entry is returned: with
            // two DTOs, result[1] is dropped.
            if (result.isNullOrEmpty()) {
                continuation.resume(null)
            } else {
                continuation.resume(result[0])
            }
        }

        override fun onFail(code: Int, message: String?) {
            LogManager.e(TAG, "uploadFile onFail code: $code ,message: $message")
            // The failure code and message are only logged. To the caller this null looks the same
            // as an empty success.
            continuation.resume(null)
        }
    }

    companion object {
        private const val TAG = "CarInfoModel"
    }
}
