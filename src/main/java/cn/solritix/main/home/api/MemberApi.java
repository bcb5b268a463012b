package cn.solritix.main.home.api;

import cn.solritix.main.home.dto.BenefitPackageWrapperBean;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.x.c;
import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

/**
 * desc：会员、蜂行力
 */
public interface MemberApi {

    /**
     * 首页获取蜂行力
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/getMemberLevelInfo/1.0")
    b<BaseEntity<String>> getMemberLevelInfo(@c Map<String, String> params);

    /**
     * 首页查询未读消息
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/queryMemberLevelUnReadMessage/1.0")
    b<BaseEntity<String>> queryMemberLevelUnreadMessage(@c Map<String, String> params);

    /**
     * 根据城市编号查询权益包
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/getBenefitPackageByCityCode/1.0")
    b<BaseEntity<BenefitPackageWrapperBean>> getBenefitPackageByCityCode(@retrofit2.x.b("cityCode") String cityCode, @retrofit2.x.b("type") int type);

    /**
     * 弹窗信息
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/popupInfo/1.0")
    b<BaseEntity<String>> getPopupInfo(@c Map<String, String> params);

}
