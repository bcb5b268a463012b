/*
 * Posts a reply to an exchange command to v1/push/exchange/command/reply as plain JSON and parses
 * the server's answer into an ExchangeError. The constructor copies code, message and cmdId from
 * the ExchangeReply. getEntityBytes turns those fields into a JSON body once and caches it, and
 * getRequestHead marks the body as application/json.
 */
package com.amap.sctx.net.push.result.error;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ExchangeReplyRequest extends BaseRequest {
    private String cmdId;
    private String message;
    private int code;

    public ExchangeReplyRequest(Context context, ExchangeReply data) {
        super(context);
        postRequest = true;
        code = data.code;
        message = data.message;
        cmdId = data.cmdId;
    }

    @Override
    protected String getPath() {
        return "v1/push/exchange/command/reply";
    }

    @Override
    protected Object parseBody(String body) throws Throwable {
        return parseReply(body);
    }

    /**
     * Server code 10000 is reported as 0. A reply lacking errcode gives code -1 with empty message
     * and detail.
     */
    private static ExchangeError parseReply(String body) throws Throwable {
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
        ExchangeError error = new ExchangeError();
        if (code == 10000) {
            code = 0;
        }
        error.code = code;
        error.message = message;
        error.detail = detail;
        return error;
    }

    private byte[] cachedBody;

    @Override
    public byte[] getEntityBytes() {
        try {
            if (null != cachedBody) {
                return cachedBody;
            }
            // The body has the shape {"code":..,"msg":..,"cmdId":..}. JSONObject.put drops a key
            // whose value is null, so a null message or cmdId is left out.
            JSONObject data = new JSONObject();
            data.put("code", code);
            data.put("msg", message);
            data.put("cmdId", cmdId);
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            cachedBody = data.toString().getBytes();
        } catch (Throwable e) {
            // On failure nothing is cached, so this call returns null and a later call tries
            // again.
            cachedBody = null;
        }
        return cachedBody;
    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> headers = super.getRequestHead();
        // Added to the headers built by the base class, replacing any Content-Type that map
        // already held.
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> ds = new HashMap<String, String>(4);
        ds.put("key", gc.k(apiKey));
        return ds;
    }
}
