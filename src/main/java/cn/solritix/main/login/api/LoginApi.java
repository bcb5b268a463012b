package cn.solritix.main.login.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 登录凭证 API
 */

public interface LoginApi {
    /**
     * 验证码 发送
     *
     * @param phone 手机号
     * @return body
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/sendSmsCode/1.0")
    Observable<BaseEntity<Object>> sendSmsCode(@Field("phone") String phone,
                                         @Field("clientType") String clientType,
                                         @Field("lg") String lg,
                                         @Field("lt") String lt,
                                         @Field("appVersion") String appVersion);

    /**
     * 登录接口-凭证
     *
     * @param map map数据
     * @return 登录凭证
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/login/1.0")
    Observable<BaseEntity<String>> login(@FieldMap Map<String, String> map);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/logout/1.0")
    Observable<BaseEntity<String>> logout(@FieldMap Map<String, String> map);

    /**
     * 修改车主信息
     *
     * @param map 集合
     * @return Boolean
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("car-mall-front/changeOwnerInfo/1.0")
    Observable<BaseEntity<Boolean>> changeOwnerInfo(@FieldMap Map<String, String> map);

}
