/*
 * Declares the Retrofit endpoints behind the "mine" page: banners, owner profile, account manager,
 * URL configuration, platform icon menus and the sign-in task. Every method is a form-encoded POST
 * carrying the same "e:1" header. Each returns an RxJava Observable whose payload comes wrapped in
 * BaseEntity. Retrofit builds each request body from the @Field parameters, so the annotation
 * names are the form keys the server receives.
 */
package cn.solritix.main.home.fragment.my.api;

import cn.solritix.common.DTO.User;
import cn.solritix.main.home.dto.AdvertiseBean;
import cn.solritix.main.home.dto.MineMenuBean;
import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.ManagerInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * desc： 我的
 */
public interface MineApi {

    /**
     * Both ints are sent as the form values bannerType and useType, and the banners come back as a
     * list of AdvertiseBean.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/queryBannerConfigList/1.0")
    Observable<BaseEntity<List<AdvertiseBean>>> queryBannerConfigList(@Field("bannerType") int bannerType, @Field("useType") int useType);

    /**
     * Looks up an owner by ownerId and maps the reply onto the shared User DTO.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getOwnerInfo/1.0")
    Observable<BaseEntity<User>> getOwnerInfo(@Field("ownerId") String ownerId);

    /**
     * 获取客户经理信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getAccountManager/1.0")
    Observable<BaseEntity<ManagerInfo>> getAccountManager(@Field("ownerId") String ownerId);

    /**
     * 查看发布版本
     *
     * @param ownerId
     * @param urlType url控制类型
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/urlConfigurationList/1.0")
    Observable<BaseEntity<ArrayList<DispositionList>>> getUrlConfigurationList(@Field("ownerId") String ownerId, @Field("urlType") String urlType);

    /**
     * 获取平台图标配置
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getPlatformConfig/1.0")
    Observable<BaseEntity<List<MineMenuBean>>> getPlatformConfig(@Field("platformType") int platform);

    /**
     * 签到
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("car-mall-front/getScoreSignTask/1.0")
    Observable<BaseEntity<String>> getScoreSignTask(@Field("ownerId") String ownerId);

}
