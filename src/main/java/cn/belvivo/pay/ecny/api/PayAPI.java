/*
 * Retrofit interface with one form-encoded POST that requests an SMS code, sending three form
 * fields and returning an Observable of BaseEntity<String>.
 */
package cn.belvivo.pay.ecny.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PayAPI {
    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport/getSmsCode/1.0")
    Observable<BaseEntity<String>> sendSMSCode(@Field("appType") String appType, @Field("accountType") String accountType, @Field("authType") String authType);

}
