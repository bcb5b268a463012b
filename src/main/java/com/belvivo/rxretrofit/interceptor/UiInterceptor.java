/*
 * Debug interceptor that, when enabled, logs each outgoing request and each text response, and can
 * also show the request log in an on-screen dialog. intercept logs GET URLs directly and hands
 * POST requests to logRequest, which formats form, multipart and other bodies. After the call it
 * reads a text response body into a string for the log, then rebuilds the response so the body can
 * still be consumed downstream.
 */
package com.belvivo.rxretrofit.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.belvivo.rxretrofit.util.CommonUtils;
import com.belvivo.rxretrofit.util.DebugDialogs;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.sdk.log.Logger;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UiInterceptor implements Interceptor {

    /**
     * When false, intercept forwards requests without logging them or touching the response.
     */
    private boolean enabled = false;
    /**
     * Affects only request logs, which are passed with context to DebugDialogs.show; the
     * one-argument constructor leaves context null and this flag false.
     */
    private boolean showOnScreen;
    private Context context;

    /**
     * 日志拦截器的构造函数
     *
     * @param enabled 开启日志拦截
     */
    @Deprecated
    public UiInterceptor(boolean enabled) {
        this.showOnScreen = false;
        this.enabled = enabled;
    }

    /**
     * 日志拦截器的构造函数
     *
     * @param context      Context
     * @param enabled      开启日志拦截
     * @param showOnScreen 显示在屏幕上
     */
    public UiInterceptor(Context context, boolean enabled, boolean showOnScreen) {
        // Calls the one-argument constructor first, then overrides its showOnScreen default.
        this(enabled);
        this.context = context;
        this.showOnScreen = showOnScreen;
    }

    /**
     * Collects the text fields of a multipart body for logging. File parts and parts without a
     * field name are left out, values are decoded with the platform default charset, and a
     * repeated name keeps its last value.
     */
    private HashMap<String, String> extractMultipartFields(MultipartBody multipartBody) {
        List<MultipartBody.Part> listParts = multipartBody.parts();
        HashMap<String, String> oldParams = new HashMap<>();
        for (MultipartBody.Part part : listParts) {
            Headers headers = part.headers();
            String value = headers.get("Content-Disposition");
            if (CommonUtils.isFilePart(value)) {
                continue;
            }
            String key = CommonUtils.parseFieldName(value);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            okio.Buffer paramValueBuffer = new okio.Buffer();
            try {
                part.body().writeTo(paramValueBuffer);
                paramValueBuffer.flush();
                oldParams.put(key, new String(paramValueBuffer.readByteArray()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return oldParams;
    }

    /**
     * Called only for POST requests, so every branch labels the method as POST.
     */
    private void logRequest(Request request) {
        RequestBody body = request.body();
        String log;
        if (body instanceof FormBody) {
            int i = 0;
            HashMap<String, String> params = new HashMap<>();
            while (i < ((FormBody) body).size()) {
                // Names and values are logged in their URL-encoded form, not decoded.
                params.put(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
                i++;
            }
            log = "---request---\r\nmethod:POST\r\nurl:" + request.url() + buildQueryString(params);
            Logger.info("UiInterceptor", log);
            if (showOnScreen) {
                DebugDialogs.show(context, log);
            }
        } else if (body instanceof MultipartBody) {
            HashMap<String, String> params = extractMultipartFields((MultipartBody) body);
            log = "---request---\r\nmethod:POST(Multipart)\r\nurl:" + request.url() + "\r\nparams:" + params.toString();
            Logger.info("UiInterceptor", log);
            if (showOnScreen) {
                DebugDialogs.show(context, log);
            }
        } else {
            // Other body types are logged through their toString, not through their content.
            log = "---request---\r\nmethod:POST\r\nurl:" + request.url() + "\r\nRequestBody:" + body;
            Logger.info("UiInterceptor", log);
            if (showOnScreen) {
                DebugDialogs.show(context, log);
            }
        }
    }


    /**
     * Joins entries as ?k=v&k=v for the log, so {a=1,b=2} gives "?a=1&b=2" in map iteration order.
     * Null or empty input gives "", so the URL is logged alone.
     */
    private String buildQueryString(HashMap<String, String> oldParams) {
        if (oldParams == null || oldParams.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?");
        for (Map.Entry<String, String> param : oldParams.entrySet()) {
            stringBuilder.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // Cuts off the trailing '&' added after the last pair.
        String queryString = stringBuilder.substring(0, stringBuilder.length() - 1);
        return queryString;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!enabled) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        Logger.info("UiInterceptor", "---request---,thread:" + Thread.currentThread());
        // Methods other than GET and POST are only forwarded, not logged.
        switch (request.method()) {
            case "GET":
                Logger.info("UiInterceptor", "---request---\r\nmethod:GET\r\nurl:" + request.url().toString());
                break;
            case "POST":
                logRequest(request);
                break;
        }
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        try {
            MediaType contentType = responseBody.contentType();
            // Only a top-level type of text, such as text/plain or text/html, is logged;
            // application/json and other types are returned untouched.
            if ("text".equals(contentType.type())) {
                // string() consumes the body, so a new body is created from the same text and
                // content type and placed in a copy of the response.
                String string = responseBody.string();
                Logger.info("UiInterceptor", "---response---\r\nurl:" + request.url() + "\r\nresponse:" + string);
                responseBody = ResponseBody.create(contentType, string);
                Response.Builder newBuilder = response.newBuilder();
                response = newBuilder.body(responseBody).build();

            }

        } catch (Exception e) {
            // Any exception here, including one from a missing body or content type, is logged,
            // and the response as it stands is returned.
            e.printStackTrace();
            Logger.error("UiInterceptor", "---response---\r\nurl:" + request.url() + "\r\nerrpr:" + e.getMessage() + ",thread:" + Thread.currentThread());
        }

        return response;
    }
}
