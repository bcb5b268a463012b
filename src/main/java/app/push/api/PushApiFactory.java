package app.push.api;

import com.belvivo.rxretrofit.RetrofitConfig;

public class PushApiFactory {

    private static PushApi service = null;
    private static String serviceBaseUrl = null;

    /** The push Api of {@code baseUrl}; made again when the host changes (env switch). */
    public static synchronized PushApi getService(String baseUrl) {
        // A null baseUrl throws here. Any other URL replaces the cached service, so only the last
        // host is held.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = RetrofitConfig.getInstance().createService(baseUrl, PushApi.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

}
