/*
 * Wraps a MineApi Retrofit service that is built once against the host from
 * EnvHelper.getCapHost(), and exposes each request as an rx Observable of BaseEntity. Each method
 * passes its arguments unchanged to one MineApi call, except getMineMenus, which always sends the
 * fixed value 1. Callers such as MyFragment subscribe to the returned Observables and handle the
 * results.
 */
package cn.solritix.main.home.fragment.my;

import cn.solritix.common.DTO.User;
import cn.solritix.main.home.dto.AdvertiseBean;
import cn.solritix.main.home.dto.MineMenuBean;
import cn.solritix.main.home.fragment.my.api.MineApi;
import cn.solritix.main.home.fragment.my.dto.DispositionList;
import cn.solritix.main.home.fragment.my.dto.ManagerInfo;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.config2.EnvHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MyApiClient {
    /**
     * Created once in the constructor, so all methods of one client share the same service
     * instance.
     */
    private final MineApi service;

    public MyApiClient() {
        service = RetrofitConfig.getInstance().createService(EnvHelper.getCapHost(), MineApi.class);
    }

    /**
     * 查询
     */
    public Observable<BaseEntity<ArrayList<DispositionList>>> queryDispositions(String opCode, String customerLevelCode) {
        return service.getUrlConfigurationList(opCode, customerLevelCode);
    }

    /**
     * 获取客户经理
     */
    public Observable<BaseEntity<ManagerInfo>> getManagerInfo(String ownerId) {
        return service.getAccountManager(ownerId);
    }

    /**
     * 获取广告图
     */
    public Observable<BaseEntity<List<AdvertiseBean>>> getAdvertises(int operatorPosition, int type) {
        return service.queryBannerConfigList(operatorPosition, type);
    }

    public Observable<BaseEntity<List<MineMenuBean>>> getMineMenus() {
        return service.getPlatformConfig(1);
    }

    public Observable<BaseEntity<User>> getUserInfo(String originOwnerId) {
        return service.getOwnerInfo(originOwnerId);
    }

    public Observable<BaseEntity<String>> getEntryScore(String ownerId) {
        return service.getScoreSignTask(ownerId);
    }

}
