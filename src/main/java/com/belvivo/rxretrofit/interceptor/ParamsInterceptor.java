/*
 * OkHttp interceptor that lets a subclass rewrite request parameters before the request is sent.
 * intercept checks the host against the include and exclude lists through
 * CommonUtils.shouldProcess. For GET it collects the query parameters into a map; for POST it
 * collects form fields, multipart text fields or an empty body into one. That map goes to the
 * subclass's processParams, and the returned map is written back, either as a re-encoded query
 * string for GET or as a newly built form or multipart body for POST. Other methods, and POST
 * bodies of any other kind, go on unchanged.
 */
package com.belvivo.rxretrofit.interceptor;

import android.text.TextUtils;

import com.belvivo.rxretrofit.util.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belvivo.sdk.log.Logger;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ParamsInterceptor implements Interceptor {

    /**
     * Passed to CommonUtils.shouldProcess as the include list; it stays null until setIncludeUrls
     * is called.
     */
    private ArrayList<String> includeUrls;
    private ArrayList<String> excludeUrls;


    /**
     * Receives the current parameters as a name-to-value map and returns the map to send. Callers
     * write back exactly the returned map, so any key the subclass drops is removed from the
     * request.
     */
    protected abstract HashMap<String, String> processParams(HashMap<String, String> original);

    private void addFormParams(MultipartBody.Builder builder, HashMap<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Rebuilds a GET URL in four steps: read the query params, let processParams edit them,
     * URL-encode the values, and replace the old query.
     */
    private Request appendGetParams(Request request) {

        HttpUrl httpUrl = request.url();

        HashMap<String, String> original = new HashMap<>();
        // A repeated name keeps only its first value, because queryParameter returns the first one
        // and the map holds one entry per name.
        for (String key : httpUrl.queryParameterNames()) {
            String oldValue = httpUrl.queryParameter(key);
            // Empty values and the literal "null" in any case become "", so ?id=NULL yields id="".
            if (TextUtils.isEmpty(oldValue) || oldValue.equalsIgnoreCase("null")) {
                oldValue = "";
            }

            original.put(key, oldValue);
        }

        HashMap<String, String> params = processParams(original);

        // Values are encoded in place on the returned map, so "a b&c" becomes "a+b%26c". Keys are
        // not encoded here, and an encoding failure leaves the raw value.
        for (Map.Entry<String, String> param : params.entrySet()) {
            try {
                String urlEncodeValue = URLEncoder.encode(param.getValue(), "UTF-8");
                params.put(param.getKey(), urlEncodeValue);
            } catch (UnsupportedEncodingException e) {
                Logger.error("ParamsInterceptor", "buildParamsWithGET URLEncoder.encode error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        Request.Builder requestBuilder = request.newBuilder();
        // The old query is removed with stripQuery before the new one is appended, so edited or
        // dropped params are not kept twice.
        requestBuilder.url(CommonUtils.stripQuery(request.url().toString()) + "?" + CommonUtils.toQueryString(params));
        return requestBuilder.build();
    }

    /**
     * The order of checks matters: concrete FormBody and MultipartBody come first, then any body
     * whose content type mentions multipart, then empty bodies. Anything else passes through.
     */
    private Request rewritePostParams(Request previousRequest) {
        RequestBody previousBody = previousRequest.body();
        Request newRequest;
        if (previousBody instanceof FormBody) {
            newRequest = rewriteFormBody(previousRequest, (FormBody) previousBody);
        } else if (previousBody instanceof MultipartBody) {
            newRequest = rewriteMultipartBody(previousRequest, (MultipartBody) previousBody);
        } else if (previousBody.contentType() != null && previousBody.contentType().toString().contains("multipart")) {
            // a wrapped multipart body keeps the real one in its "delegate" field
            Class okBodyClass = previousBody.getClass();
            try {
                Field field = okBodyClass.getDeclaredField("delegate");
                field.setAccessible(true);
                MultipartBody delegate = (MultipartBody) field.get(previousBody);

                newRequest = rewriteMultipartBody(previousRequest, delegate);
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
                newRequest = previousRequest;
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
                newRequest = previousRequest;
            }
        } else if (previousBody instanceof RequestBody && isEmptyBody(previousBody)) {
            newRequest = rewriteEmptyBody(previousRequest, previousBody);
        } else {
            newRequest = passThrough(previousRequest, previousBody);
        }

        return newRequest;
    }

    /**
     * A contentLength of -1 (unknown), or an IOException, counts as non-empty, so such bodies pass
     * through untouched.
     */
    private boolean isEmptyBody(RequestBody body) {
        try {
            return body.contentLength() == 0;
        } catch (IOException e) {
            return false;
        }
    }

    private Request passThrough(Request previousRequest, RequestBody previousBody) {
        Request newRequest;
        newRequest = previousRequest;
        return newRequest;
    }

    /**
     * Names and values are URL-decoded before processParams sees them, and FormBody.Builder.add
     * encodes them again. A pair that fails to decode is skipped, and a repeated name keeps its
     * last value.
     */
    private Request rewriteFormBody(Request previousRequest, FormBody previousBody) {
        HashMap<String, String> oldParams = new HashMap<>();
        Request newRequest;
        for (int i = 0; i < previousBody.size(); i++) {
            try {
                oldParams.put(URLDecoder.decode(previousBody.encodedName(i), "UTF-8"), URLDecoder.decode(previousBody.encodedValue(i), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> newParams = processParams(oldParams);

        FormBody.Builder newFormBody = new FormBody.Builder();
        for (Map.Entry<String, String> param : newParams.entrySet()) {
            newFormBody.add(param.getKey(), param.getValue());
        }
        Request.Builder builder = previousRequest.newBuilder();
        // post() sets the method to POST together with the new body.
        builder.post(newFormBody.build());

        newRequest = builder.build();
        return newRequest;
    }

    /**
     * Text fields go through processParams and are added first. File parts, found by their
     * Content-Disposition, are copied after them unchanged.
     */
    private Request rewriteMultipartBody(Request previousRequest, MultipartBody previousBody) {
        // rebuild with new multipart body
        MultipartBody.Builder newMultiPartBody = new MultipartBody.Builder();
        Request newRequest;
        // The rebuilt body is always multipart/form-data, whatever subtype the original used.
        newMultiPartBody.setType(MultipartBody.FORM);

        ArrayList<MultipartBody.Part> binaryPartList = new ArrayList<>();
        List<MultipartBody.Part> listParts = previousBody.parts();
        HashMap<String, String> oldParams = new HashMap<>();
        for (MultipartBody.Part part : listParts) {
            Headers headers = part.headers();

            String value = headers.get("Content-Disposition");
            if (CommonUtils.isFilePart(value)) {
                binaryPartList.add(part);
                continue;
            }

            String key = CommonUtils.parseFieldName(value);
            // Parts with no field name that can be parsed are dropped from the new body.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The part body is written to an in-memory buffer so its text can be read, decoded
            // with the platform default charset; a read failure drops that field.
            okio.Buffer paramValueBuffer = new okio.Buffer();
            try {
                part.body().writeTo(paramValueBuffer);
                paramValueBuffer.flush();
                oldParams.put(key, new String(paramValueBuffer.readByteArray()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> newParams = processParams(oldParams);

        addFormParams(newMultiPartBody, newParams);

        for (MultipartBody.Part binaryPart : binaryPartList) {
            newMultiPartBody.addPart(binaryPart);
        }
        Request.Builder builder = previousRequest.newBuilder();
        // method() keeps the original HTTP method rather than forcing POST.
        builder.method(previousRequest.method(), newMultiPartBody.build());

        newRequest = builder.build();
        return newRequest;
    }

    /**
     * An empty POST body becomes a form body holding only what processParams returns for an empty
     * map.
     */
    private Request rewriteEmptyBody(Request previousRequest, RequestBody previousBody) {
        HashMap<String, String> oldParams = new HashMap<>();
        Request newRequest;
        HashMap<String, String> newParams = processParams(oldParams);

        FormBody.Builder newFormBody = new FormBody.Builder();
        for (Map.Entry<String, String> param : newParams.entrySet()) {
            newFormBody.add(param.getKey(), param.getValue());
        }
        Request.Builder builder = previousRequest.newBuilder();
        builder.post(newFormBody.build());

        newRequest = builder.build();
        return newRequest;
    }

    public void setIncludeUrls(ArrayList<String> includeUrls) {
        this.includeUrls = includeUrls;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only GET and POST requests to a host that shouldProcess accepts are rewritten, but every
        // request is still forwarded through chain.proceed.
        if (CommonUtils.shouldProcess(request.url().host(), excludeUrls, includeUrls)) {
            String method = request.method();
            if (method.equals("GET")) {
                request = appendGetParams(request);
            } else if (method.equals("POST")) {
                request = rewritePostParams(request);
            }
        }
        return chain.proceed(request);
    }
}
