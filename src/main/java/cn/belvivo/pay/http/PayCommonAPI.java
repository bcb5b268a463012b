/*
 * Retrofit declarations for the cashier's form-encoded POST endpoints, each returning an rx
 * Observable of BaseEntity and carrying the same e:1 header. Methods with @Url take their endpoint
 * from the caller, and the others use fixed paths. PayCommonModel wraps each call in an RxRequest.
 */
package cn.belvivo.pay.http;

import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

interface PayCommonAPI {

    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<PayResultDto>> bindAndPay(@Url String url, @FieldMap Map<String, String> extraParams);

    /**
     * The path has no leading slash, so it is appended to the base URL's path; channelType is an
     * int and is therefore always sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("pay-cashier/queryChannelPayResult/1.0")
    Observable<BaseEntity<String>> queryPayResult(@Field("cashierNo") String cashierNo,
                                                  @Field("channelType") int channelType,
                                                  @Field("tradeType") String tradeType);

    /**
     * A leading slash resolves the path from the host root, dropping any path segment of the base
     * URL.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/agreeApply/1.0")
    Observable<BaseEntity<String>> bindFreeSecret(@FieldMap Map<String, String> extraParams);

    /**
     * Served through PayCommonModel's withTimeout(3) service rather than the default one.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/queryAgreementResult/1.0")
    Observable<BaseEntity<AgreementInfoBean>> getFreeSecretChannelDetail(@FieldMap Map<String, String> extraParams);

    /**
     * 调用充值
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<RechargeResultDto>> recharge(@Url String url, @FieldMap Map<String, String> extraParams);

    /**
     *  调用充值,返回数据需要自行解析
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<String>> commonRecharge(@Url String url, @FieldMap Map<String, String> extraParams);

    /**
     * 带协议的支付调用支付
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<String>> commonBindAndPay(@Url String url, @FieldMap Map<String, String> extraParams);


    /**
     * 充值调用
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<UpQpRechargeResultDto>> upRecharge(@Url String url, @FieldMap Map<String, String> extraParams);

    /**
     * 支付调用
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<UpQpPayResultDto>> upBindAndPay(@Url String url, @FieldMap Map<String, String> extraParams);

    /**
     * Declared like bindAndPay, with the body deserialized into PayResultDto.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<PayResultDto>> depositRechargeOnline(@Url String url, @FieldMap Map<String, String> extraParams);

}
