/*
 * Sends the common-configuration query as a form-encoded POST through a Retrofit interface, and
 * returns the reply wrapped in an RxRequest whose work runs on the RxJava io scheduler.
 * queryAppCommonConfig builds the form fields, createService supplies the shared service instance
 * and toResult sets the schedulers.
 */
package app.config;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.schedulers.Schedulers;

class ConfigApiClient {

  /**
   * Created lazily by createService and then shared by every call.
   */
  private static ConfigService service;

  private interface ConfigService {

    @POST("bps/queryAppCommonCfg/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> queryCommonConfig(@FieldMap Map<String, String> params);
  }

  /**
   * 查询公共配置
   *
   * @param baseUrl 服务地址
   * @param lastUpdateTime 上次更新时间
   */
  public static RxRequest<BaseEntity<String>> queryAppCommonConfig(String baseUrl, int termination,
      String userNo, String cityCode, long lastUpdateTime) {
    // Null or empty user and city values are sent as empty strings. lastUpdateTime is sent only
    // when it is positive, so the zero returned for an empty cache leaves the field out.
    Map<String, String> params = new HashMap<>();
    params.put("termination", "" + termination);
    params.put("uid", TextUtils.isEmpty(userNo) ? "" : userNo);
    params.put("cityCode", TextUtils.isEmpty(cityCode) ? "" : cityCode);
    if (lastUpdateTime > 0) {
      params.put("lastUpdateTime", "" + lastUpdateTime);
    }
    params.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
    params.put("clientType", "2");
    rx.Observable<BaseEntity<String>> call = createService(baseUrl).queryCommonConfig(params);
    return toResult(call);
  }

  private static <T> RxRequest<T> toResult(rx.Observable<T> call) {
    // Subscribing, unsubscribing and observing all happen on io threads, so subscriber callbacks
    // are delivered off the main thread.
    rx.Observable<T> result = call.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
    return new RxRequest<>(result);
  }

  private static ConfigService createService(String baseUrl) {
    // Built once under the class lock on the first call; later calls return the same instance.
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
