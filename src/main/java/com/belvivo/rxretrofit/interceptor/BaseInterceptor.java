package com.belvivo.rxretrofit.interceptor;

import com.belvivo.rxretrofit.util.CommonUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 可按host跳过的拦截器：excludeHosts里的请求直接放行
 */
public abstract class BaseInterceptor implements Interceptor {

    private List<String> excludeHosts;

    /**
     * @param excludeHosts 不处理的host，可写完整地址（如https://logs.example）
     */
    public void setExcludeHosts(List<String> excludeHosts) {
        this.excludeHosts = excludeHosts;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!CommonUtils.shouldProcess(request.url().host(), excludeHosts, null)) {
            return chain.proceed(request);
        }
        return handle(chain);
    }

    protected abstract Response handle(Interceptor.Chain chain) throws IOException;
}
