/*
 * Retrofit declaration of the two patch endpoints: each POSTs the params map as form fields to a
 * URL the caller supplies and emits a BaseEntity-wrapped result as an rx Observable.
 */
package belvivo.sdk.hotfix.manager.api;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Package-private, so callers outside this package go through PatchApi.
 */
interface PatchService {

    /**
     * 查询补丁信息
     *
     * @param url    查询补丁的url
     * @param params 请求参数
     */
    @POST
    @FormUrlEncoded
    rx.Observable<BaseEntity<PatchDTO>> queryPatch(@Url String url,@FieldMap Map<String, String> params);

    /**
     * 上报补丁安装成功
     * @param url    上报补丁的url
     * @param params 请求参数
     */
    @POST
    @FormUrlEncoded
    rx.Observable<BaseEntity<SetupSuccDTO>> reportSetupSuccess(@Url String url,@FieldMap Map<String, String> params);

}
