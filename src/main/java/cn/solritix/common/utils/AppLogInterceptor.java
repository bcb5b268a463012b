package cn.solritix.common.utils;

import com.belvivo.rxretrofit.interceptor.BaseInterceptor;

import java.io.IOException;

import belvivo.sdk.log.LogManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把每个接口请求的结果写入应用日志：地址、http状态码、耗时和响应内容（截断）
 * Note：
 * 只预读响应体，不消费
 */
public class AppLogInterceptor extends BaseInterceptor {

    private static final String TAG = "AppHttpLog";
    private static final long MAX_BODY_LOG = 1024;

    @Override
    protected Response handle(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogManager.w(TAG, request.method() + " " + request.url() + " failed ("
                    + (System.currentTimeMillis() - start) + "ms): " + e);
            throw e;
        }
        long cost = System.currentTimeMillis() - start;
        String body = "";
        try {
            ResponseBody peek = response.peekBody(MAX_BODY_LOG);
            body = peek.string();
        } catch (Exception e) {
            body = "<unreadable: " + e.getMessage() + ">";
        }
        LogManager.i(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + cost + "ms) " + body);
        return response;
    }
}
