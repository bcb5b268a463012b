package belvivo.sdk.hotfix.manager.api;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.x.c;
import retrofit2.x.d_2;
import retrofit2.x.m;
import retrofit2.x.v;

interface PatchService {

    /**
     * 查询补丁信息
     *
     * @param url    查询补丁的url
     * @param params 请求参数
     */
    @m
    @d_2
    rx.b<BaseEntity<PatchDTO>> queryPatch(@v String url,@c Map<String, String> params);

    /**
     * 上报补丁安装成功
     * @param url    上报补丁的url
     * @param params 请求参数
     */
    @m
    @d_2
    rx.b<BaseEntity<SetupSuccDTO>> reportSetupSuccess(@v String url,@c Map<String, String> params);

}
