package com.belvivo.rxretrofit.interceptor;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.util.auth.AuthInfo;
import com.belvivo.rxretrofit.util.log.LogConfig;

import java.io.IOException;
import java.net.URLDecoder;

import belvivo.sdk.log.LogManager;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求发出前记录日志（写入应用日志）：方法、地址、表单参数，以及应用和当前用户信息
 * Note：
 * 用户信息取登录后写入的{@link AuthInfo}，未登录时取初始化时的配置
 */
public class PreLogInterceptor extends BaseInterceptor {

    private static final String TAG = "PreLogInterceptor";

    private final LogConfig config;

    public PreLogInterceptor(LogConfig config) {
        this.config = config;
    }

    @Override
    protected Response handle(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String log = buildLog(request);
        if (config.debug) {
            // 调试包同时输出到控制台
            LogManager.i(TAG, log);
        } else {
            LogManager.d(TAG, log);
        }
        return chain.proceed(request);
    }

    private String buildLog(Request request) {
        AuthInfo authInfo = RetrofitConfig.getInstance().getSettings().getAuthInfo();
        String uid = authInfo.uid != null ? authInfo.uid : config.uid;
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        sb.append(" appKey=").append(config.appKey);
        sb.append(" uid=").append(uid);
        sb.append(" version=").append(config.appVersion);
        sb.append(" clientType=").append(config.clientType);
        sb.append(" channel=").append(config.channel);
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            StringBuilder params = new StringBuilder();
            for (int i = 0; i < form.size(); i++) {
                if (i > 0) {
                    params.append('&');
                }
                params.append(form.name(i)).append('=').append(decode(form.encodedValue(i)));
            }
            sb.append(" params=").append(truncate(params.toString()));
        } else if (body != null) {
            sb.append(" body=").append(body.contentType());
        }
        return sb.toString();
    }

    private String truncate(String text) {
        if (config.maxLength > 0 && text.length() > config.maxLength) {
            return text.substring(0, (int) config.maxLength) + "...";
        }
        return text;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
