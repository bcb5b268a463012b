/*
 * Wraps a Retrofit MemberApi service created against the app base URL and exposes its calls as
 * RxJava 1 observables of BaseEntity, which callers subscribe to.
 */
package cn.solritix.main.home.benefit.repository;

import cn.solritix.main.home.api.MemberApi;
import cn.solritix.main.home.dto.BenefitPackageWrapperBean;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import core.base.common.framework.config.AppConfig;

import java.util.HashMap;

public class BenefitPackageRepository {

    private final MemberApi api;

    public BenefitPackageRepository() {
        // The service is created once per repository instance, and BenefitPackagePresenter creates
        // one repository per presenter.
        this.api = RetrofitConfig.getInstance().createService(AppConfig.getBaseUrl(), MemberApi.class);
    }

    public rx.Observable<BaseEntity<BenefitPackageWrapperBean>> getBenefitPackage(String cityCode) {
        return api.getBenefitPackageByCityCode(cityCode, 1);
    }

    public rx.Observable<BaseEntity<String>> fetchUploadConfig() {
        // Each of these three fetch methods passes a new, empty parameter map to its API call.
        return api.getMemberLevelInfo(new HashMap<>());
    }

    public rx.Observable<BaseEntity<String>> fetchAppConfig() {
        return api.getPopupInfo(new HashMap<>());
    }

    public rx.Observable<BaseEntity<String>> fetchLogConfig() {
        return api.queryMemberLevelUnreadMessage(new HashMap<>());
    }

}
