package app.api;

import cn.solritix.common.DTO.AllAndHotCityInfoDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 城市列表 API
 */
public interface CityApi {

    /**
     * 开通城市与热门城市
     *
     * @param bizType   业务类型（0 和 99 按 1 请求）
     * @param timestamp 上次返回的 refreshTimestamp，首次为空或 "0"
     * @param hotCity   "1" 同时返回热门城市
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/queryAllCities/1.0")
    Observable<BaseEntity<AllAndHotCityInfoDto>> queryAllCities(@Field("bizType") String bizType,
                                                                 @Field("timestamp") String timestamp,
                                                                 @Field("hotCity") String hotCity);
}
