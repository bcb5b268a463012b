/*
 * Declares three Retrofit form-encoded POST endpoints that return RxJava 1 Observables of
 * BaseEntity-wrapped results: a banner list filtered by type, a device-info upload, and a server
 * time sync.
 */
package app.api2;

import cn.solritix.compat.DTO.AdvertiseDTO;
import cn.solritix.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface ServiceApi {
    /**
     * Both ints go out as form fields named bannerType and useType, and every endpoint here sends
     * the same e:1 header.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/queryBannerConfigList/1.0")
    Observable<BaseEntity<List<AdvertiseDTO>>> queryBannerConfigList(@Field("bannerType") int bannerType,
                                                            @Field("useType") int useType);

    /**
     * FieldMap sends each map entry as its own form field, so the caller decides the keys.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/updateDeviceInfo/1.0")
    Observable<BaseEntity<String>> updateDeviceInfo(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("cap/syncTime/1.0")
    Observable<BaseEntity<TimeOffsetDTO>> syncTime(@Field("timestamp") String timestamp);
}
