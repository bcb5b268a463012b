package cn.solritix.main.home.api;

import cn.solritix.main.home.dto.BenefitPackageWrapperBean;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * desc：会员、蜂行力
 */
public interface MemberApi {

    /**
     * 首页获取蜂行力
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getMemberLevelInfo/1.0")
    Observable<BaseEntity<String>> getMemberLevelInfo(@FieldMap Map<String, String> params);

    /**
     * 首页查询未读消息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/queryMemberLevelUnReadMessage/1.0")
    Observable<BaseEntity<String>> queryMemberLevelUnreadMessage(@FieldMap Map<String, String> params);

    /**
     * 根据城市编号查询权益包
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getBenefitPackageByCityCode/1.0")
    Observable<BaseEntity<BenefitPackageWrapperBean>> getBenefitPackageByCityCode(@Field("cityCode") String cityCode, @Field("type") int type);

    /**
     * 弹窗信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/popupInfo/1.0")
    Observable<BaseEntity<String>> getPopupInfo(@FieldMap Map<String, String> params);

}
