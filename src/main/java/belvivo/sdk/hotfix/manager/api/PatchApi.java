/*
 * Builds a Retrofit PatchService for one host and exposes its two form POST calls, patch lookup
 * and install-success report, each wrapped by RxRequest.from. The service is created once in the
 * constructor and shared by both calls.
 */
package belvivo.sdk.hotfix.manager.api;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.RxRequest;

import java.util.Map;

/**
 * 补丁查询类
 */
public class PatchApi  {

    private PatchService service;

    public PatchApi(String hostName) {
        service = RetrofitConfig.getInstance().createService(hostName, PatchService.class);
    }

    /**
     * 查询补丁信息
     *
     * @param url    查询补丁的url
     * @param params 请求参数
     */
    public RxRequest<BaseEntity<PatchDTO>> fetchPatch(String url,Map<String, String> params) {
        // url is passed as Retrofit's @Url, so an absolute URL here overrides the hostName given
        // to the constructor.
        return RxRequest.from(service.queryPatch(url,params));
    }

    /**
     * 上报补丁安装成功
     * @param url    上报补丁的url
     * @param params 请求参数
     */
    public RxRequest<BaseEntity<SetupSuccDTO>> reportSetupSuccess(String url,Map<String, String> params) {
        return RxRequest.from(service.reportSetupSuccess(url,params));
    }
}
