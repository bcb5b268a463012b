/*
 * Retrofit service declaring three form-encoded POST endpoints for password-free agreements:
 * querying a sign result, applying to sign, and applying to cancel. Each endpoint carries the
 * fixed header e:1 and returns an RxJava Observable of a BaseEntity wrapper. FreeSecretModel
 * builds the implementation against a base URL.
 */
package cn.belvivo.pay.freesecret;

import cn.belvivo.pay.bean.AgreementInfoBean;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Package-private, so it is reached through FreeSecretModel. Fields are sent by name, but the
 * model passes all-String arguments positionally, so reordering parameters here would silently
 * swap values there. The bind response is a JSON string that FreeSecretManager reads for agreeInfo
 * and agreementNo. For the query, the model always sends thirdMsg as an empty string.
 */
interface FreeSecretAPI {

    /**
     * 查询免密是否开通成功
     *
     * @param thirdCode   第三方返回的免密支付状态代码
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/queryAgreementResult/1.0")
    Observable<BaseEntity<AgreementInfoBean>> getFreeSecretResult(
            @Field("agreementNo") String agreementNo,
            @Field("thirdCode") String thirdCode,
            @Field("thirdMsg") String thirdMsg);

    /**
     * @param agreeTemplateNo 暂时传空
     * @param channelType     1：支付宝 2：微信
     * @param remark          签约备注（暂时传空）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/agreeApply/1.0")
    Observable<BaseEntity<String>> bindFreeSecret(@Field("agreeTemplateNo") String agreeTemplateNo,
                                         @Field("bizLine") String bizLine,
                                         @Field("channelType") String channelType,
                                         @Field("cityCode") String cityCode,
                                         @Field("remark") String remark,
                                         @Field("returnUrl") String returnUrl,
                                         @Field("serviceCode") String serviceCode,
                                         @Field("userNo") String userNo,
                                         @Field("userType") String userType,
                                         @Field("agreeMode") String agreeMode);

    /**
     * @param channelType     1：支付宝 2：微信
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("/pay-cashier/disagreeApply/1.0")
    Observable<BaseEntity<String>> unBindFreeSecret(@Field("agreeTemplateNo") String agreeTemplateNo,
                                           @Field("agreementNo") String agreementNo,
                                           @Field("bizLine") String bizLine,
                                           @Field("channelType") String channelType,
                                           @Field("cityCode") String cityCode,
                                           @Field("remark") String remark,
                                           @Field("returnUrl") String returnUrl,
                                           @Field("serviceCode") String serviceCode,
                                           @Field("userNo") String userNo,
                                           @Field("userType") String userType);
}
