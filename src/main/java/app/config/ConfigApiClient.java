package app.config;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ObservableWrapper;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.x.i;
import retrofit2.x.m;

import rx.schedulers.Schedulers;

class ConfigApiClient {

  private static ConfigService service;

  private interface ConfigService {

    @m("bps/queryAppCommonCfg/2.0")
    @retrofit2.x.d_2
    @i("e:1")
    rx.b<BaseEntity<String>> queryCommonConfig(@retrofit2.x.c Map<String, String> params);
  }

  /**
   * 查询公共配置
   *
   * @param baseUrl 服务地址
   * @param lastUpdateTime 上次更新时间
   */
  public static ObservableWrapper<BaseEntity<String>> queryAppCommonConfig(String baseUrl, int termination,
      String userNo, String cityCode, long lastUpdateTime) {
    Map<String, String> params = new HashMap<>();
    params.put("termination", "" + termination);
    params.put("uid", TextUtils.isEmpty(userNo) ? "" : userNo);
    params.put("cityCode", TextUtils.isEmpty(cityCode) ? "" : cityCode);
    if (lastUpdateTime > 0) {
      params.put("lastUpdateTime", "" + lastUpdateTime);
    }
    params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
    params.put("clientType", "2");
    rx.b<BaseEntity<String>> call = createService(baseUrl).queryCommonConfig(params);
    return toResult(call);
  }

  private static <T> ObservableWrapper<T> toResult(rx.b<T> call) {
    rx.b<T> result = call.s(Schedulers.io())
        .w(Schedulers.io())
        .g(Schedulers.io());
    return new ObservableWrapper<>(result);
  }

  private static ConfigService createService(String baseUrl) {
    if (service == null) {
      synchronized (ConfigApiClient.class) {
        if (service == null) {
          service = RetrofitConfig.getInstance().createService(baseUrl, ConfigService.class);
        }
      }
    }
    return service;
  }
}
