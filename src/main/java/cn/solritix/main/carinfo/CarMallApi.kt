/*
 * Declares the car-mall backend calls as Retrofit suspend functions. Each returns a BaseEntity
 * wrapper whose code and data the caller checks. Every POST here is form-encoded and sends the
 * header "e:1"; the single GET has neither.
 */
package cn.solritix.main.carinfo

import cn.solritix.main.carinfo.bean.CarInfo
import cn.solritix.main.carinfo.bean.SimAuthUrl
import cn.solritix.main.carinfo.bean.SimInfo
import cn.solritix.main.carinfo.bean.SimpleCarInfo

import com.belvivo.rxretrofit.BaseEntity

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface CarMallApi {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/queryCarSimList/1.0")
    suspend fun queryCarSimList(
        @Field("ownerId") ownerId: Int,
        @Field("vin") vin: String,
        @Field("carId") carId: Int,
    ): BaseEntity<SimInfo>

    /**
     * Takes no arguments, and the wrapped String is the whole payload of the reply.
     */
    @GET("car-mall-front/carUserManualUrl/1.0")
    suspend fun getCarUserManualUrl(): BaseEntity<String>

    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/recognizeCarLicense/1.0")
    suspend fun recognizeCarLicense(
        @Field("ownerId") ownerId: Int,
        @Field("type") type: Int,
        @Field("url") url: String
    ): BaseEntity<SimpleCarInfo>

    /**
     * Returns BaseEntity<Any>, so callers can rely only on the reply code, not on a typed payload.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/bindOwnerCar/1.0")
    suspend fun bindOwnerCar(
        @Field("ownerId") ownerId: Int,
        @Field("vin") vin: String,
        @Field("carNumber") carNumber: String,
        @Field("type") type: Int
    ): BaseEntity<Any>

    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/getBindCar/1.0")
    suspend fun getBindCar(@Field("ownerId") ownerId: Int): BaseEntity<List<CarInfo>>


    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/unbindCarAndSim/1.0")
    suspend fun unbindCarAndSim(@FieldMap unbind: Map<String, @JvmSuppressWildcards Any>): BaseEntity<Any>


    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/unbindOwnerCar/1.0")
    suspend fun unbindOwnerCar(@Field("id") id: Int, @Field("ownerId") ownerId: Int, @Field("delFlag") delFlag: Int):BaseEntity<Any>


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths above.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/car-mall-front/carSimAuth/1.0")
    suspend fun getCarSimAuth(@Field("vin") vin: String,@Field("ownerId") ownerId:Int):BaseEntity<SimAuthUrl>

}
