/*
 * Posts one log text to v1/meta/log/report as a JSON body and reads back only the status fields.
 * setLogData must be called before the first getEntityBytes call, because the body is built once
 * and then cached. The body holds logData and role: role is "1" when isDriver is set and "0"
 * otherwise. Content-Type is set to application/json on top of the base headers.
 */
package com.amap.sctx.meta.report;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class LogReportRequest extends BaseRequest {
    private String logData;
    /**
     * Cache for the body. Once it is set, later setLogData calls no longer change what
     * getEntityBytes returns.
     */
    byte[] entityBytesCache;

    /**
     * 10000 becomes 0 and any other errcode is kept. A reply without errcode gives -1 and empty
     * strings; desc1 holds errmsg and desc holds errdetail.
     */
    private static LogConfigResponse parseReport(String content) throws Throwable {
        JSONObject json = new JSONObject(content);
        int code = -1;
        String desc = "";
        String desc1 = "";
        if (json.has("errcode")) {
            code = json.optInt("errcode");
            desc1 = json.optString("errmsg");
            desc = json.optString("errdetail");
        }
        LogConfigResponse logConfigResponse = new LogConfigResponse();
        if (code == 10000) {
            code = 0;
        }
        logConfigResponse.code = code;
        logConfigResponse.message = desc1;
        logConfigResponse.detail = desc;
        return logConfigResponse;
    }
    public LogReportRequest(Context context, boolean isDriver) {
        super(context);
        this.entityBytesCache = null;
        this.usePostBody = true;
        this.isDriver = isDriver;
    }
    public final void setLogData(String logData2) {
        this.logData = logData2;
    }

    @Override
    protected final Object parseResponse(String rspStr) throws Throwable {
        return parseReport(rspStr);
    }


    @Override
    public final byte[] getEntityBytes() {
        try {
            if (this.entityBytesCache != null) {
                return this.entityBytesCache;
            }
            JSONObject json = new JSONObject();
            // If logData is null, JSONObject.put removes the key, and the body then carries only
            // role.
            json.put("logData", this.logData);
            String str = "1";
            json.put("role", this.isDriver ? str : "0");
            // getBytes with no charset uses the platform default, which is UTF-8 on Android.
            this.entityBytesCache = json.toString().getBytes();
            return this.entityBytesCache;
        } catch (Throwable th) {
            return null;
        }
    }


    @Override
    public final Map<String, String> getRequestHead() {
        Map<String, String> paramsMap = super.getRequestHead();
        // Adds Content-Type to the headers from the base class, replacing any value already stored
        // under that key.
        paramsMap.put("Content-Type", "application/json");
        return paramsMap;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("key", gc.k(this.context));
        return params;
    }

    @Override
    protected final String getPath() {
        return "v1/meta/log/report";
    }
}
