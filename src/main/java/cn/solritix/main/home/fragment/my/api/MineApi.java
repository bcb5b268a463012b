package cn.solritix.main.home.fragment.my.api;

import cn.solritix.common.DTO.User;
import cn.solritix.main.home.dto.AdvertiseBean;
import cn.solritix.main.home.dto.MineMenuBean;
import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.ManagerInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.x.d_2;
import retrofit2.x.i;
import retrofit2.x.m;

import rx.b;

/**
 * desc： 我的
 */
public interface MineApi {

    @d_2
    @i({"e:1"})
    @m("car-mall-front/queryBannerConfigList/1.0")
    b<BaseEntity<List<AdvertiseBean>>> queryBannerConfigList(@retrofit2.x.b("bannerType") int bannerType, @retrofit2.x.b("useType") int useType);

    @d_2
    @i({"e:1"})
    @m("car-mall-front/getOwnerInfo/1.0")
    b<BaseEntity<User>> getOwnerInfo(@retrofit2.x.b("ownerId") String ownerId);


    /**
     * 获取客户经理信息
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/getAccountManager/1.0")
    b<BaseEntity<ManagerInfo>> getAccountManager(@retrofit2.x.b("ownerId") String ownerId);


    /**
     * 查看发布版本
     *
     * @param ownerId
     * @param urlType url控制类型
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/urlConfigurationList/1.0")
    b<BaseEntity<ArrayList<DispositionList>>> getUrlConfigurationList(@retrofit2.x.b("ownerId") String ownerId, @retrofit2.x.b("urlType") String urlType);


    /**
     * 获取平台图标配置
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/getPlatformConfig/1.0")
    b<BaseEntity<List<MineMenuBean>>> getPlatformConfig(@retrofit2.x.b("platformType") int platform);


    /**
     * 签到
     */
    @d_2
    @i({"e:1"})
    @m("car-mall-front/getScoreSignTask/1.0")
    b<BaseEntity<String>> getScoreSignTask(@retrofit2.x.b("ownerId") String ownerId);

}
