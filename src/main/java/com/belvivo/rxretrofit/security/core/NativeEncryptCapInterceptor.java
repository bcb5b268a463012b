/*
 * OkHttp interceptor that encrypts form requests carrying a non-empty e header other than "0", and
 * decrypts responses whose e header is "1". For each such request it copies the shared HeaderInfo
 * template and fills app, api and v from the URL path. It merges them into the request headers,
 * turns the form into JSON and encrypts it with BlackboxCrypto using the NativeCapComponent
 * settings. If encryption fails, decryption gives non-JSON text, or the response code is 202 or
 * 203, the listener is told why and a plain request with e set to 0 is sent (or sent again). The
 * key returned by encryption is kept in a local variable so the same call can decrypt its
 * response.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

import com.belvivo.rxretrofit.codec.Base64Utils;
import com.belvivo.rxretrofit.codec.log.DebugLog;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import lib.crypto.blackbox.BlackboxCrypto;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NativeEncryptCapInterceptor implements Interceptor {


    /**
     * Template of header values. Each getter returns "" for an unset field, except getPv, which
     * falls back to "2", and getCode, which derives a key when no code is set.
     */
    public static class HeaderInfo implements Serializable {
        private String encryptFlag;
        private String api;
        private String version;
        private String code;
        private String app;
        private String protocolVersion;
        private String key;

        /**
         * In native mode the key comes from BlackboxCrypto.deriveKeyDefault. A result that is
         * empty or equal to the input is reported as ERROR_CAUSE_GET_NATIVE_KEY but is still
         * returned and used. Outside native mode the input comes back unchanged.
         */
        private String getNativeKey(CryptoErrorListener errorListener, Request request, String key) {
            String result;
            if (NativeCapComponent.nativeMode) {
                result = BlackboxCrypto.deriveKeyDefault(key);
                if (TextUtils.isEmpty(result) || key.equals(result)) {
                    if (errorListener != null) {
                        errorListener.onRequestError(request, CryptoErrorListener.ERROR_CAUSE_GET_NATIVE_KEY, new GetNativeKeyException("Encrypt Fail while 'getNativeKey' error"));
                    }
                }
            } else {
                result = key;
            }
            return result;
        }


        public String getApi() {
            if (api == null) {
                return "";
            }
            return api;
        }

        public String getApp() {
            if (app == null) {
                return "";
            }
            return app;
        }

        /**
         * An explicit code wins. Otherwise the value comes from NativeCapComponent's cached key,
         * so init must have set it first.
         */
        public String getCode(CryptoErrorListener errorListener, Request request) {
            if (TextUtils.isEmpty(code)) {
                return getNativeKey(errorListener, request, NativeCapComponent.getCachedKey());
            }
            return code;
        }

        public String getE() {
            if (encryptFlag == null) {
                return "";
            }
            return encryptFlag;
        }

        public String getK() {
            if (key == null) {
                return "";
            }
            return key;
        }

        public String getPv() {
            if (protocolVersion == null) {
                return "2";
            }
            return protocolVersion;
        }

        public String getV() {
            if (version == null) {
                return "";
            }
            return version;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setE(String encryptFlag) {
            this.encryptFlag = encryptFlag;
        }

        public void setK(String key) {
            this.key = key;
        }

        public void setPv(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setV(String version) {
            this.version = version;
        }
    }

    /**
     * Optional; every call site checks it for null before reporting.
     */
    private CryptoErrorListener listener;
    /**
     * Shared template. intercept works on a per-request copy, so URL-derived fields are never
     * written into it.
     */
    private HeaderInfo headerInfo;

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo, boolean enabled) {
        this(headerInfo);
        // DebugLog's flag is static, so this turns logging on or off for the whole process, not
        // just for this interceptor.
        DebugLog.setEnabled(enabled);
    }

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo, boolean enabled, CryptoErrorListener listener) {
        this(headerInfo, enabled);
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        if (shouldSkip(request)) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        // Only FormBody requests are handled; null, multipart or other bodies pass through
        // unchanged.
        if (requestBody instanceof FormBody) {
            // 默认情况下，请求加密使用cap加密
            HeaderInfo realHeader = copyHeaderInfo(headerInfo);
            // 解析app header信息
            fillHeaderInfo(request, realHeader);
            // 拼装CAP header信息
            Headers headerList = buildHeaders(request, request.headers(), realHeader);
            // 获取body信息
            String origin = encodeForm(requestBody);
            String seedId = "";
            NativeCapComponent.CapInfo capInfo = null;

            try {
                // encrypt must return at least three non-empty strings: [0] the ciphertext body,
                // [1] the key later used to decrypt the response, and [2] the encrypted key sent
                // in the k header. Anything else leaves capInfo null and takes the plain path.
                String[] encrypt = BlackboxCrypto.encrypt(origin, NativeCapComponent.capKey, NativeCapComponent.nativeMode);
                if (encrypt != null && encrypt.length > 2 && !TextUtils.isEmpty(encrypt[0]) && !TextUtils.isEmpty(encrypt[1]) && !TextUtils.isEmpty(encrypt[2])) {
                    capInfo = new NativeCapComponent.CapInfo();
                    capInfo.setInput(origin);
                    capInfo.setKey(encrypt[1]);
                    capInfo.setEncryptKey(encrypt[2]);
                    capInfo.setResult(encrypt[0]);
                }
            } catch (Exception | LinkageError e) {
                // 加密组件不可用（如native库未加载）也按加密失败处理，下面改发明文
                e.printStackTrace();
                // LinkageError, for example a native library that failed to load, is wrapped so
                // the listener always receives an Exception. A thrown failure is reported here and
                // again in the fallback branch below.
                if (listener != null) {
                    listener.onRequestError(request, CryptoErrorListener.ERROR_CAUSE_ENCRYPT,
                            e instanceof Exception ? (Exception) e : new GetCapEncryptException(e.toString()));
                }
            }

            // Stays "" when encryption failed, so an e: 1 response to the plain request is
            // decrypted with an empty key.
            String capKey = "";
            if (capInfo != null) {
                // 设置加密通道
                String realKey = capInfo.getEncryptKey().replace("\n", "");
                realHeader.setK(realKey);
                // Kept for decrypting this call's response.
                capKey = capInfo.getKey();
                // 请求报文加密成功
                String encryptBody = capInfo.getResult();
                // 设置CAP加密报文及CAP header的k关键字
                response = chain.proceed(replaceBody(request, encryptBody, addKeyParam(realKey, headerList)));
            } else {
                // 利用回调的方式通知业务，之后重发请求
                if (listener != null) {
                    // The plain request is built from chain.request(), not from the merged
                    // headers. So app, api, v, k and code added above are not sent; only the
                    // original headers go, with e forced to "0".
                    listener.onRequestError(request, CryptoErrorListener.ERROR_CAUSE_ENCRYPT, new GetCapEncryptException("getCapEncrypt fail"));
                }
                // 非加密报文
                response = chain.proceed(buildPlainRequest(chain.request()));
            }

            // 判断返回数据为密文还是明文
            String flag = response.headers().get("e");

            if (!TextUtils.isEmpty(flag)) {
                // Only an e value of exactly "1" triggers decryption. Any other value falls
                // through to the pv and code handling below.
                if (flag.equals("1")) {
                    // 加密响应报文
                    ResponseBody responseBody = response.body();
                    // string() reads the whole body and closes it, so the rebuilt response reuses
                    // only this response's headers and content type.
                    String bizResponse = response.body().string();
                    String decryptRet = BlackboxCrypto.decrypt(bizResponse, capKey);

                    // Text not shaped like a JSON object counts as a decryption failure. The
                    // listener receives the text, and the request is sent again as plain; that
                    // second response is returned as is, without the pv or code checks below.
                    if (!JsonValidator.isJsonObject(decryptRet)) {
                        if (listener != null) {
                            listener.onResponseError(response, CryptoErrorListener.ERROR_CAUSE_DECRPT, new DecryptResultException(decryptRet));
                        }

                        return chain.proceed(buildPlainRequest(chain.request()));
                    }

                    // getBytes uses the platform default charset; the content type is kept from
                    // the encrypted response.
                    ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), decryptRet.getBytes());
                    // 解密成功
                    Headers headers = response.headers();
                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(newResponseBody);
                    newResponseBuilder.headers(headers);
                    Response newResponse = newResponseBuilder.build();

                    return newResponse;
                }
            }

            // 根据pv头判断是否为base64报文
            String resultString;
            if (TextUtils.isEmpty(response.headers().get("pv"))) {
                resultString = response.body().string();
            } else {
                // Base64Utils.decode builds the string in the platform default charset.
                String decodeBase64Response = Base64Utils.decode(response.body().bytes());
                resultString = decodeBase64Response;
            }

            // A JSON code of 202 or 203 is reported as ERROR_CAUSE_NOT_ENCRYPT, and the plain
            // retry's response is returned unchecked. For example {"code":203} triggers the retry,
            // while {"code":0} or non-JSON text reads as 0 and passes.
            if (isAuthError(resultString)) {
                if (listener != null) {
                    listener.onResponseError(response, CryptoErrorListener.ERROR_CAUSE_NOT_ENCRYPT, new DecryptResultException(resultString));
                }

                return chain.proceed(buildPlainRequest(chain.request()));
            }
            // 响应体已读出，用读出的内容重建
            ResponseBody newBody = ResponseBody.create(response.body().contentType(), resultString);
            // The body was consumed above, so the response is rebuilt around the text. A Base64
            // response therefore reaches callers already decoded.
            return response.newBuilder().body(newBody).build();
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Field-by-field copy. A null source gives an empty HeaderInfo whose getters fall back to
     * defaults. A field added to HeaderInfo must also be copied here, or it is lost for every
     * request.
     */
    private static HeaderInfo copyHeaderInfo(HeaderInfo source) {
        HeaderInfo copy = new HeaderInfo();
        if (source != null) {
            copy.encryptFlag = source.encryptFlag;
            copy.api = source.api;
            copy.version = source.version;
            copy.code = source.code;
            copy.app = source.app;
            copy.protocolVersion = source.protocolVersion;
            copy.key = source.key;
        }
        return copy;
    }

    /**
     * Checks run in this order: GET, a missing or empty e header, e equal to "0", then the global
     * disable switch. PUT or DELETE are not skipped, and replaceBody later sends them as POST.
     */
    private boolean shouldSkip(Request request) {
        String e = request.headers().get("e");

        if (request.method().equalsIgnoreCase("GET")) {
            // get不加密
            return true;
        } else if (TextUtils.isEmpty(e)) {
            // header中为空 不加密
            return true;
        } else if (e.equals("0")) {
            //e字段为0不加密
            return true;
        } else if (NativeCapComponent.isDisabled()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAuthError(String responseString) {
        // A missing or unparsable code reads as 0, so only an explicit 202 or 203 matches.
        int code = JsonUtils.getIntFromJson(responseString, "code");
        if (code == 202 || code == 203) {
            return true;
        }

        return false;
    }

    /**
     * Names stay URL-encoded while values are decoded; a repeated name keeps its last value, and
     * an empty form gives "{}". For example a=1&b=x%20y gives {"a":"1","b":"x y"}, with key order
     * set by the HashMap.
     */
    private String encodeForm(RequestBody requestBody) {
        FormBody body = (FormBody) requestBody;
        HashMap<String, String> formMap = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            decodeAndPut(formMap, body.encodedName(i), body.encodedValue(i));
        }
        return JsonUtils.mapToJson(formMap);
    }

    /**
     * Keeps every header except e (in any letter case), then sets e to "0". Repeated header names
     * collapse to one value because they pass through a HashMap.
     */
    private Request buildPlainRequest(Request request) {
        Headers headerList = request.headers();
        HashMap<String, String> headerMap = new HashMap<>();
        for (int i = 0; i < headerList.size(); i++) {
            // 过滤掉原有的e头
            if (!headerList.name(i).equalsIgnoreCase("e")) {
                headerMap.put(headerList.name(i), headerList.value(i));
            }
        }
        headerMap.put("e", "0");

        Headers newHeaders = Headers.of(headerMap);
        //不支持base64时以表单形式请求

        if (TextUtils.isEmpty(headerMap.get("pv"))) {
            Request.Builder builder = request.newBuilder();
            builder.post(request.body());
            builder.headers(newHeaders);
            Request newRequest = builder.build();
            return newRequest;
        } else {
            String base64response = encodeForm(request.body());
            // Base64.DEFAULT inserts line breaks into long output, and Base64Utils.encode yields
            // "" if encoding throws.
            String base64value = Base64Utils.encode(base64response.getBytes());
            try {
                return replaceBody(request, base64value, newHeaders);
            } catch (IOException e1) {
                e1.printStackTrace();
                // pv is dropped so the server does not expect Base64 while the original form body
                // is sent.
                headerMap.remove("pv");
                Headers bb = Headers.of(headerMap);
                Request.Builder builder = request.newBuilder();
                builder.post(request.body());
                builder.headers(bb);
                Request newRequest = builder.build();
                return newRequest;
            }
        }
    }

    /**
     * app, api and v always overwrite the request's own values, while pv, e, k and code are only
     * filled when the request lacks them. Since shouldSkip already required a non-empty e, the
     * original e is kept. getCode is evaluated even when the request has its own code, so key
     * derivation and its error report still happen.
     */
    private Headers buildHeaders(Request request, Headers orignialHeader, HeaderInfo headerInfo) {
        HashMap<String, String> headerMap = new HashMap<>();
        for (int i = 0; i < orignialHeader.size(); i++) {
            headerMap.put(orignialHeader.name(i), orignialHeader.value(i));
        }
        headerMap.put("app", headerInfo.getApp());
        headerMap.put("api", headerInfo.getApi());
        headerMap.put("v", headerInfo.getV());

        putParam("pv", orignialHeader, headerMap, headerInfo.getPv());
        putParam("e", orignialHeader, headerMap, "0");
        putParam("k", orignialHeader, headerMap, headerInfo.getK());
        putParam("code", orignialHeader, headerMap, headerInfo.getCode(listener, request));

        Headers newHeaders = Headers.of(headerMap);
        return newHeaders;
    }

    private void putParam(String key, Headers orignialHeader, HashMap<String, String> map, String value) {
        // An empty value counts as missing, so a header set to "" is replaced by the default.
        if (TextUtils.isEmpty(orignialHeader.get(key))) {
            map.put(key, value);
        } else {
            map.put(key, orignialHeader.get(key));
        }
    }

    /**
     * Reads app, api and v from the first three path segments: /shop/order/v2/create gives
     * app=shop, api=order, v=v2. With fewer than three segments those fields keep the template
     * values, and only the copy's e field is set to "0".
     */
    private void fillHeaderInfo(Request request, HeaderInfo headerInfo) {
        HttpUrl url = request.url();
        List<String> parts = url.pathSegments();
        if (parts == null || parts.size() < 3) {
            headerInfo.setE("0");
        } else {
            headerInfo.setApp(parts.get(0));
            headerInfo.setApi(parts.get(1));
            headerInfo.setV(parts.get(2));
        }
    }

    /**
     * Returns a copy of the headers with k replaced; like buildHeaders, it collapses repeated
     * names.
     */
    private Headers addKeyParam(String realKey, Headers orignialHeader) {
        HashMap<String, String> headerMap = new HashMap<>();
        for (int i = 0; i < orignialHeader.size(); i++) {
            headerMap.put(orignialHeader.name(i), orignialHeader.value(i));
        }
        headerMap.put("k", realKey);
        Headers newHeaders = Headers.of(headerMap);
        return newHeaders;
    }

    /**
     * Builds a POST with a text/plain body whatever the original method was, and swaps in the
     * given headers.
     */
    private Request replaceBody(Request request, String encryptBody, Headers headers) throws IOException {
        if (request.url() != null) {
            Request.Builder builder = request.newBuilder();
            builder.post(RequestBody.create(MediaType.parse("text/plain"), encryptBody));
            builder.headers(headers);
            return builder.build();
        }
        return request;
    }

    public void decodeAndPut(HashMap<String, String> bodyMap, String key, String value) {
        String decodeValue = value;
        try {
            // A malformed % sequence makes decode throw, and the raw encoded value is kept. A '+'
            // decodes to a space.
            decodeValue = URLDecoder.decode(value, "UTF-8");
        } catch (Throwable e) {
        }
        bodyMap.put(key, decodeValue);
    }
}
