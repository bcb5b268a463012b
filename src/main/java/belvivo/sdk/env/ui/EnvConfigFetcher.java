/*
 * Creates an EnvApi service against a fixed base address once per instance and exposes its
 * environment query as an Rx Observable, which the caller subscribes to and schedules.
 */
package belvivo.sdk.env.ui;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitConfig;

import app.sdk.env.EnvApi;

import rx.Observable;

public class EnvConfigFetcher {

    private static final String url = "https://config.example/";
    private EnvApi apiService;

    public EnvConfigFetcher() {
        apiService = RetrofitConfig.getInstance().createService(url, EnvApi.class);
    }

    public Observable<BaseEntity<String>> fetchEnvConfigs() {
        return apiService.queryEnvConfigs();
    }

}
