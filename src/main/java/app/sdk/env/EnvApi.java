package app.sdk.env;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 测试环境列表（开发者环境切换页 UXEnvModifyActivity）：data 为 EnvConfigDto 数组的 JSON 字符串
 */
public interface EnvApi {

    @GET("env/queryEnvConfigs")
    Observable<BaseEntity<String>> queryEnvConfigs();
}
