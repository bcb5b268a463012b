/*
 * Receives encryption failures from the interceptor. Request-side failures carry the outgoing
 * Request and response-side ones the Response, each tagged with an ERROR_CAUSE code.
 */
package com.belvivo.rxretrofit.security.core;

import okhttp3.Request;
import okhttp3.Response;

public interface CryptoErrorListener {
    public static final int ERROR_CAUSE_ENCRYPT = 4;
    public static final int ERROR_CAUSE_DECRPT = 1;
    public static final int ERROR_CAUSE_NOT_ENCRYPT = 2;
    public static final int ERROR_CAUSE_GET_NATIVE_KEY = 3;


    void onRequestError(Request request, int cause, Exception e);

    void onResponseError(Response response, int cause, Exception e);
}
