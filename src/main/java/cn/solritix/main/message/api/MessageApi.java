/*
 * Declares three Retrofit form-encoded POST calls for in-app messages. Each returns an RxJava
 * Observable that emits a BaseEntity wrapper, sends the same fixed "e:1" header and identifies the
 * owner by ownerId.
 */
package cn.solritix.main.message.api;

import cn.solritix.main.message.dto.CarMessageDto;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageApi {

    @POST("car-mall-front/messageRead/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<Boolean>> markRead(@Field("id") String id, @Field("ownerId") String ownerId);

    @POST("car-mall-front/hasReadMessage/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<Boolean>> fetchReadStatus(@Field("ownerId") String ownerId);

    /**
     * Page size comes before page number in the parameter list, and both are sent as strings, so
     * callers must format the numbers themselves.
     */
    @POST("car-mall-front/pageListInsideMessage/1.0")
    @Headers("e:1")
    @FormUrlEncoded
    Observable<BaseEntity<CarMessageDto>> pageMessages(@Field("pageSize") String pageSize, @Field("pageNum") String page, @Field("ownerId") String ownerId);

}
