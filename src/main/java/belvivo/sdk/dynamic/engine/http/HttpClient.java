/*
 * Builds Retrofit services and turns JS-side requests into RxJava observables that run on an IO
 * thread and deliver on the Android main thread. request chooses GET or form POST and gets a
 * service from getService. getService reuses cached services for the base URL set by setBaseUrl
 * and builds fresh ones for any other URL. Services for the base URL are cached per timeout or in
 * defaultService, and they keep the base URL they were built with even if setBaseUrl is called
 * again.
 */
package belvivo.sdk.dynamic.engine.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HttpClient {
    private static String baseUrl;
    /**
     * Keyed by timeout in seconds; only timeouts from 1 to 89 are stored, and only for the base
     * URL.
     */
    private static Map<Integer, ApiService> serviceCache = new ArrayMap<>();
    private static ApiService defaultService;

    /**
     * Subscription and unsubscription both happen on the IO scheduler, and results are observed on
     * the main thread before being wrapped in an RxRequest.
     */
    public static <T> RxRequest<T> applySchedulers(Observable<T> observable) {
        Observable<T> subscribeOn = observable.subscribeOn(Schedulers.io());
        return new RxRequest<>(subscribeOn.unsubscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()));
    }

    /**
     * method must be exactly "GET" (case-sensitive) to send a query request. Any other value, null
     * included, sends a form POST whose header "e" is "1" when isEncrypt is set and "0" otherwise.
     */
    public static RxRequest<BaseEntity<String>> request(String baseUrl, String method, boolean isEncrypt, String path, Map<String, String> params, int timeoutSeconds) {
        if (TextUtils.equals(method, "GET")) {
            ApiService service = getService(baseUrl, timeoutSeconds);
            Observable<BaseEntity<String>> apiObservable = service.get(path, params);
            return applySchedulers(apiObservable);
        } else {
            ApiService service = getService(baseUrl, timeoutSeconds);
            Observable<BaseEntity<String>> apiObservable = service.post(isEncrypt ? "1" : "0", path, params);
            return applySchedulers(apiObservable);
        }
    }

    public static void setBaseUrl(String baseUrl) {
        HttpClient.baseUrl = baseUrl;
    }

    // 超时(秒)在 1~89 之间时按超时缓存，其余使用默认服务
    private static ApiService getService(String url, int timeoutSeconds) {
        if (timeoutSeconds > 0 && timeoutSeconds < 90) {
            // A non-empty URL other than the base gets a new service on every call and is never
            // cached.
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, baseUrl)) {
                return RetrofitConfig.getInstance().withTimeout(timeoutSeconds).createService(url, ApiService.class);
            } else {
                // E.g. two calls with timeout 10 share one cached service, while a call with 0 or
                // 120 goes to the defaultService branch instead.
                ApiService service = serviceCache.get(timeoutSeconds);
                if (service == null) {
                    synchronized (HttpClient.class) {
                        service = RetrofitConfig.getInstance().withTimeout(timeoutSeconds).createService(baseUrl, ApiService.class);
                        serviceCache.put(timeoutSeconds, service);
                    }
                }
                return service;
            }
        } else {
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, baseUrl)) {
                return RetrofitConfig.getInstance().createService(url, ApiService.class);
            } else {
                if (defaultService == null) {
                    synchronized (HttpClient.class) {
                        if (defaultService == null) {
                            defaultService = RetrofitConfig.getInstance().createService(baseUrl, ApiService.class);
                        }
                    }
                }
                return defaultService;
            }
        }
    }

    /**
     * path is inserted with encoded = true, so slashes in it stay as path separators instead of
     * being escaped.
     */
    private interface ApiService {

        @FormUrlEncoded
        @POST("{path}")
        Observable<BaseEntity<String>> post(@Header("e") String e, @Path(encoded = true, value = "path") String path, @FieldMap Map<String, String> params);

        @GET("{path}")
        @SuppressLint("RetrofitGetDetector")
        Observable<BaseEntity<String>> get(@Path(encoded = true, value = "path") String path, @QueryMap Map<String, String> params);
    }
}
