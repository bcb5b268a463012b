/*
 * Sends an exchange message as an encrypted POST to v1/push/exchange and turns the server's reply
 * into an ExchangeResult. The constructor expects an ExchangeEnvelope entity. getEntityBytes
 * serializes the envelope's body with ExchangeJsonUtil and encrypts it, and getParams supplies the
 * key and cipher query parameters.
 */
package com.amap.sctx.net.push.result;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.yd;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ExchangeRequest extends BaseRequest {
    public ExchangeRequest(Context context, ExchangeEnvelope entity) {
        super(context, entity);
        postRequest = true;
        ExchangeBody body = (ExchangeBody)entity.getMessage();
        // Messages with receiver 0 are sent without retry. A null body keeps the default retry
        // setting.
        if (body != null && body.receiver == 0) {
            skipRetry = true;
        }
    }

    @Override
    protected String getPath() {
        return "v1/push/exchange";
    }

    @Override
    protected Object parseBody(String body) throws Throwable {
        return parseErrorResponse(body);
    }

    /**
     * A reply without errcode yields code -1 with empty message and detail. Otherwise the three
     * fields are copied, and optInt and optString fall back to 0 and an empty string for missing
     * values.
     */
    private static ExchangeResult parseErrorResponse(String body) throws Throwable {
        JSONObject errorObj = new JSONObject(body);
        int code;
        String message = "";
        String detail = "";
        if (errorObj.has("errcode")) {
            code = errorObj.optInt("errcode");
            message = errorObj.optString("errmsg");
            detail = errorObj.optString("errdetail");
        } else {
            code = -1;
        }
        ExchangeResult error = new ExchangeResult();
        error.code = code;
        error.message = message;
        error.detail = detail;
        return error;
    }

    private byte[] cachedEntity = null;

    @Override
    public byte[] getEntityBytes() {
        // Synchronized on this request, so concurrent callers do not build the body at the same
        // time. A cached array is returned as is. Any failure while building or encrypting is
        // reported, and the method then returns null.
        synchronized (this) {
            if (null != cachedEntity) {
                return cachedEntity;
            }
            try {
                String data = ExchangeJsonUtil.buildExchangeJson((ExchangeBody)((ExchangeEnvelope)entity).getMessage());
                return SctxUtil.encryptData(data.getBytes("utf-8"));
            } catch (Throwable throwable) {
                String className = getClass().getSimpleName();
                yd.r(throwable, className, "getEntityBytes");
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> ds = new HashMap<String, String>(8);
        ds.put("key", gc.k(apiKey));
        // Sent alongside the encrypted body that getEntityBytes produces.
        ds.put("cipher", "1");
        return ds;
    }
}
