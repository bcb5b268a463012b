package belvivo.sdk.dynamic.engine.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RequestObservable;
import com.belvivo.rxretrofit.RetrofitConfig;

import java.util.Map;

import retrofit2.x.d_2;
import retrofit2.x.e_2;
import retrofit2.x.h_2;
import retrofit2.x.m;
import retrofit2.x.q;
import retrofit2.x.s;

import rx.b;
import rx.schedulers.Schedulers;

public class HttpClient {
    private static String baseUrl;
    private static Map<Integer, ApiService> serviceCache = new ArrayMap<>();
    private static ApiService defaultService;

    public static <T> RequestObservable<T> applySchedulers(b<T> observable) {
        b<T> subscribeOn = observable.s(Schedulers.io());
        return new RequestObservable<>(subscribeOn.w(Schedulers.io()).g(rx.j.b.a.b()));
    }

    public static RequestObservable<BaseEntity<String>> request(String baseUrl, String method, boolean isJsonBody, String path, Map<String, String> params, int serviceId) {
        if (TextUtils.equals(method, "GET")) {
            ApiService service = getService(baseUrl, serviceId);
            b<BaseEntity<String>> apiObservable = service.get(path, params);
            return applySchedulers(apiObservable);
        } else {
            ApiService service = getService(baseUrl, serviceId);
            b<BaseEntity<String>> apiObservable = service.post(isJsonBody ? "1" : "0", path, params);
            return applySchedulers(apiObservable);
        }
    }

    public static void setBaseUrl(String baseUrl) {
        HttpClient.baseUrl = baseUrl;
    }

    // serviceId 在 1~89 之间时按 serviceId 缓存，其余使用默认服务
    private static ApiService getService(String url, int serviceId) {
        if (serviceId > 0 && serviceId < 90) {
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, baseUrl)) {
                return RetrofitConfig.getInstance().withServiceId(serviceId).createService(url, ApiService.class);
            } else {
                ApiService service = serviceCache.get(serviceId);
                if (service == null) {
                    synchronized (HttpClient.class) {
                        service = RetrofitConfig.getInstance().withServiceId(serviceId).createService(baseUrl, ApiService.class);
                        serviceCache.put(serviceId, service);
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

    private interface ApiService {

        @d_2
        @m("{path}")
        b<BaseEntity<String>> post(@h_2("e") String e, @q(encoded = true, value = "path") String path, @retrofit2.x.c Map<String, String> params);

        @e_2("{path}")
        @SuppressLint("RetrofitGetDetector")
        b<BaseEntity<String>> get(@q("path") String path, @s Map<String, String> params);
    }
}
