package cn.belvivo.pay.freesecret;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

interface FreeSecretAPI {

    /**
     * 查询免密是否开通成功
     *
     * @param thirdCode   第三方返回的免密支付状态代码
     */
    @d_2
    @i("e:1")
    @m("/pay-cashier/queryAgreementResult/1.0")
    b<BaseEntity<FreeSecretResult>> getFreeSecretResult(
            @retrofit2.x.b("agreementNo") String agreementNo,
            @retrofit2.x.b("thirdCode") String thirdCode,
            @retrofit2.x.b("thirdMsg") String thirdMsg);

    /**
     * @param agreeTemplateNo 暂时传空
     * @param channelType     1：支付宝 2：微信
     * @param remark          签约备注（暂时传空）
     */
    @d_2
    @i("e:1")
    @m("/pay-cashier/agreeApply/1.0")
    b<BaseEntity<String>> bindFreeSecret(@retrofit2.x.b("agreeTemplateNo") String agreeTemplateNo,
                                         @retrofit2.x.b("bizLine") String bizLine,
                                         @retrofit2.x.b("channelType") String channelType,
                                         @retrofit2.x.b("cityCode") String cityCode,
                                         @retrofit2.x.b("remark") String remark,
                                         @retrofit2.x.b("returnUrl") String returnUrl,
                                         @retrofit2.x.b("serviceCode") String serviceCode,
                                         @retrofit2.x.b("userNo") String userNo,
                                         @retrofit2.x.b("userType") String userType,
                                         @retrofit2.x.b("agreeMode") String agreeMode);


    /**
     * @param channelType     1：支付宝 2：微信
     */
    @d_2
    @i("e:1")
    @m(" /pay-cashier/disagreeApply/1.0")
    b<BaseEntity<String>> unBindFreeSecret(@retrofit2.x.b("agreeTemplateNo") String agreeTemplateNo,
                                           @retrofit2.x.b("agreementNo") String agreementNo,
                                           @retrofit2.x.b("bizLine") String bizLine,
                                           @retrofit2.x.b("channelType") String channelType,
                                           @retrofit2.x.b("cityCode") String cityCode,
                                           @retrofit2.x.b("remark") String remark,
                                           @retrofit2.x.b("returnUrl") String returnUrl,
                                           @retrofit2.x.b("serviceCode") String serviceCode,
                                           @retrofit2.x.b("userNo") String userNo,
                                           @retrofit2.x.b("userType") String userType);
}
