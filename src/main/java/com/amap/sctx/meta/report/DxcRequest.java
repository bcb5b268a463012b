/*
 * Posts a batch of JSON records to v1/meta/dxc and reads back only the status fields of the reply.
 * getEntityBytes joins the records into one JSON array and passes its UTF-8 bytes through tc.t and
 * SctxUtil.encryptData. It keeps that result, so later calls return the same bytes. parseDxc sets
 * errcode 10000 to 0 and keeps any other code unchanged.
 */
package com.amap.sctx.meta.report;

import android.content.Context;
import android.util.Base64;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.tc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DxcRequest extends BaseRequest {
    /**
     * Filled by the first successful getEntityBytes call and never cleared. Records added to the
     * list after that are not sent.
     */
    private byte[] encodedCache = null;
    private List<JSONObject> records;
    /**
     * With no errcode key the response carries -1 and empty message and detail.
     */
    private static LogUploadResponse parseDxc(String content) throws Throwable {
        int code = -1;
        JSONObject json = new JSONObject(content);
        String msg = "";
        String details = "";
        if (json.has("errcode")) {
            code = json.optInt("errcode");
            msg = json.optString("errmsg");
            details = json.optString("errdetail");
        }
        LogUploadResponse response = new LogUploadResponse();
        if (code == 10000) {
            code = 0;
        }
        response.code = code;
        response.message = msg;
        response.detail = details;
        return response;
    }

    /**
     * The list reference is stored, not copied, so its contents are read when getEntityBytes first
     * builds the body.
     */
    public DxcRequest(Context context, boolean isDriver, List<JSONObject> records) {
        super(context);
        this.usePostBody = true;
        this.isDriver = isDriver;
        this.records = records;
    }

    @Override
    protected final Object parseResponse(String content) throws Throwable {
        return parseDxc(content);
    }


    @Override
    public final byte[] getEntityBytes() {
        try {
            // The lock stops two threads from building and assigning the cache at the same time.
            synchronized (this) {
                if (this.encodedCache != null) {
                    return this.encodedCache;
                } else if (this.records != null && this.records.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (JSONObject json : this.records) {
                        array.put(json);
                    }
                    // the Base64 result is not used; the cached body is the encrypted bytes
                    Base64.encode(this.encodedCache = SctxUtil.encryptData(tc.t(array.toString().getBytes("utf-8"))), 0);
                    return this.encodedCache;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", gc.k(this.context));
        return params;
    }

    @Override
    protected final String getPath() {
        return "v1/meta/dxc";
    }
}
