package ext.base.core.app.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import belvivo.sdk.log.LogManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录接口返回的错误码：http状态码非2xx，或业务code不为0时写入应用日志
 * Note：
 * 只预读响应体，不消费
 */
public class CodeTrackInterceptor implements Interceptor {

    private static final String TAG = "CodeTrack";
    private static final long MAX_PEEK = 64 * 1024;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String path = request.url().encodedPath();
        if (!response.isSuccessful()) {
            LogManager.w(TAG, path + " http code=" + response.code());
            return response;
        }
        try {
            String body = response.peekBody(MAX_PEEK).string();
            JSONObject json = JSON.parseObject(body);
            if (json != null && json.containsKey("code") && json.getIntValue("code") != 0) {
                LogManager.w(TAG, path + " code=" + json.getIntValue("code") + " message=" + json.getString("message"));
            }
        } catch (Exception e) {
            // 非json或已加密的报文不记录
        }
        return response;
    }
}
