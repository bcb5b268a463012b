package com.belvivo.rxretrofit;

import android.app.Application;
import android.text.TextUtils;

import com.belvivo.rxretrofit.config.RequestSettings;
import com.belvivo.rxretrofit.config.RetrofitConfigBuilder;
import com.belvivo.rxretrofit.converter.FastJsonConverterFactory;
import com.belvivo.rxretrofit.dialog.DialogProvider;
import com.belvivo.rxretrofit.dialog.MessageCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求入口：初始化OkHttp/Retrofit，创建service
 * Note：
 * getInstance()是默认配置；withTimeout/setRetryCount/withServiceId返回一份带该选项的新配置，
 * 不改变默认配置。所有配置共用同一份{@link RequestSettings}（登录信息、时间校准）。
 */
public class RetrofitConfig {

    /**
     * 调试开关：打开时，调用方用法错误直接抛异常，处理成功结果时出现的异常包装为OnErrorFailedException后抛出
     */
    public static boolean debug = false;

    private static volatile RetrofitConfig instance;
    private static RetrofitConfigBuilder builder = new RetrofitConfigBuilder();
    private static OkHttpClient baseClient;
    private static final RequestSettings settings = new RequestSettings();
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /** 超时（秒），0表示使用初始化时的超时 */
    private final int timeoutSeconds;
    /** 网络错误时的重试次数 */
    private final int retryCount;
    /** 请求头serviceId，0表示不带 */
    private final int serviceId;

    private RetrofitConfig(int timeoutSeconds, int retryCount, int serviceId) {
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
        this.serviceId = serviceId;
    }

    /**
     * 初始化，重复调用时以最后一次为准（已创建的service不受影响）
     */
    public static void init(RetrofitConfigBuilder configBuilder) {
        synchronized (RetrofitConfig.class) {
            builder = configBuilder == null ? new RetrofitConfigBuilder() : configBuilder;
            baseClient = null;
            retrofits.clear();
        }
    }

    public static RetrofitConfig getInstance() {
        if (instance == null) {
            synchronized (RetrofitConfig.class) {
                if (instance == null) {
                    instance = new RetrofitConfig(0, 0, 0);
                }
            }
        }
        return instance;
    }

    /**
     * @param seconds 连接、读、写超时，单位秒
     */
    public RetrofitConfig withTimeout(int seconds) {
        return new RetrofitConfig(seconds, retryCount, serviceId);
    }

    /**
     * @param count 网络错误（IOException）时的最多重试次数
     */
    public RetrofitConfig setRetryCount(int count) {
        return new RetrofitConfig(timeoutSeconds, count, serviceId);
    }

    /**
     * @param id 请求头serviceId的值
     */
    public RetrofitConfig withServiceId(int id) {
        return new RetrofitConfig(timeoutSeconds, retryCount, id);
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        return getRetrofit(baseUrl).create(service);
    }

    public RequestSettings getSettings() {
        return settings;
    }

    public static Application getApplication() {
        return builder.getApplication();
    }

    public static MessageCallback getMessageCallback() {
        return builder.getMessageCallback();
    }

    public static DialogProvider getDialogProvider() {
        return builder.getDialogProvider();
    }

    private Retrofit getRetrofit(String baseUrl) {
        String url = TextUtils.isEmpty(baseUrl) || baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String key = url + "|" + timeoutSeconds + "|" + retryCount + "|" + serviceId;
        synchronized (RetrofitConfig.class) {
            Retrofit retrofit = retrofits.get(key);
            if (retrofit == null) {
                Converter.Factory converterFactory = builder.getConverterFactory();
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(buildClient())
                        .addConverterFactory(converterFactory != null ? converterFactory : FastJsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                retrofits.put(key, retrofit);
            }
            return retrofit;
        }
    }

    private OkHttpClient buildClient() {
        if (baseClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(builder.getTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(builder.getTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(builder.getTimeout(), TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : builder.getInterceptors()) {
                clientBuilder.addInterceptor(interceptor);
            }
            baseClient = clientBuilder.build();
        }
        if (timeoutSeconds <= 0 && retryCount <= 0 && serviceId == 0) {
            return baseClient;
        }
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        if (timeoutSeconds > 0) {
            clientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        if (serviceId != 0) {
            final String id = String.valueOf(serviceId);
            clientBuilder.interceptors().add(0, new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request().newBuilder().header("serviceId", id).build();
                    return chain.proceed(request);
                }
            });
        }
        if (retryCount > 0) {
            clientBuilder.addInterceptor(new RetryInterceptor(retryCount));
        }
        return clientBuilder.build();
    }

    /**
     * 网络错误时重试，放在最后，每次重试只重发请求
     */
    private static class RetryInterceptor implements Interceptor {
        private final int retryCount;

        RetryInterceptor(int retryCount) {
            this.retryCount = retryCount;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            IOException lastError = null;
            for (int i = 0; i <= retryCount; i++) {
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    lastError = e;
                    if (chain.call().isCanceled()) {
                        break;
                    }
                }
            }
            throw lastError;
        }
    }
}
