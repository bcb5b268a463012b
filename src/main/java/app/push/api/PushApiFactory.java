package app.push.api;

import com.belvivo.rxretrofit.RetrofitConfig;

public class PushApiFactory {

    private static PushApi service = null;

    public static PushApi getService(String baseUrl) {
        if (service == null) {
            service = RetrofitConfig.getInstance().createService(baseUrl, PushApi.class);
        }
        return service;
    }

}
