/*
 * Declares two Retrofit form-encoded POST calls to the notify-biz service, each returning an Rx
 * Observable of BaseEntity<String>: one clears push state for a uid and app, the other binds the
 * user's phone, OS, pushId and carrier to that app.
 */
package app.push.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushApi {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("notify-biz/clear/1.0")
    rx.Observable<BaseEntity<String>>
    clearPush(@Field("uid") String uid, @Field("app") String app);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("notify-biz/bindPushInfo/1.0")
    rx.Observable<BaseEntity<String>>
    bindPushInfo(@Field("uid") String uid,
                 @Field("phone") String phone,
                 @Field("app") String app,
                 @Field("os") String os,
                 @Field("pushId") String pushId,
                 @Field("carrier") String carrier);

}
