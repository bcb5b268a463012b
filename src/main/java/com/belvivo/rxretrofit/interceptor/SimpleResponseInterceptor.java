package com.belvivo.rxretrofit.interceptor;

import java.io.IOException;

import belvivo.sdk.log.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 线上包使用的响应日志：只记录状态行和耗时，不读响应体
 */
public class SimpleResponseInterceptor implements Interceptor {

    private static final String TAG = "SimpleResponseInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.info(TAG, "<-- " + response.code() + " " + request.method() + " " + request.url()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
