/*
 * Builds the track refresh call: getEntityBytes turns the wrapped RouteTrackInfo into a JSON body
 * and encrypts it, getParams supplies the key and cipher query values, and getUrlPath names the
 * endpoint. The inherited machinery in BaseRequest drives these hooks and hands the reply text to
 * parseResponse, which keeps only the error fields. The encrypted body is cached on the instance
 * after the first successful build, so later changes to the info are not seen by that request.
 */
package com.amap.sctx.track.refresh;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.api.col._3nslsc.yd;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RefreshTrackRequest extends BaseRequest {
    /**
     * Cached encrypted body, null until getEntityBytes first succeeds, and read and written only
     * while holding the lock on this request.
     */
    private byte[] entityBytes = null;

    public RefreshTrackRequest(Context context, RefreshParams refreshParams) {
        super(context, refreshParams);
        this.needSign = true;
        this.maxRetries = 3;
        this.useCache = false;
    }

    /**
     * Reads only errcode, errmsg and errdetail. A reply without errcode yields code -1 with empty
     * message and detail, and the incoming str variable is reused to hold the detail text.
     */
    private static RefreshTrackResponse parseTrackResponse(String str) throws Throwable {
        JSONObject jSONObject = new JSONObject(str);
        int optInt;
        String str2;
        if (jSONObject.has("errcode")) {
            optInt = jSONObject.optInt("errcode");
            str2 = jSONObject.optString("errmsg");
            str = jSONObject.optString("errdetail");
        } else {
            optInt = -1;
            String str3 = "";
            str = str3;
            str2 = str3;
        }
        RefreshTrackResponse refreshTrackResponse = new RefreshTrackResponse();
        refreshTrackResponse.errorCode = optInt;
        refreshTrackResponse.errorMessage = str2;
        refreshTrackResponse.errorDetail = str;
        return refreshTrackResponse;
    }

    @Override
    protected final Object parseResponse(String str) throws Throwable {
        return parseTrackResponse(str);
    }

    @Override
    public final byte[] getEntityBytes() {
        synchronized (this) {
            // The encrypted body is built once and reused
            if (this.entityBytes != null) {
                return this.entityBytes;
            }
            String str = "";
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("orderId", ((RefreshParams) this.params).getInfo().orderId);
                if (((RefreshParams) this.params).getInfo().viaPoints != null) {
                    jSONObject.put("viaPoints", SctxUtil.pointsToString(((RefreshParams) this.params).getInfo().viaPoints));
                }
                // startEnd is sent only when it has at least one point, while viaPoints above is
                // sent even as an empty list as long as it is non-null.
                if (!(((RefreshParams) this.params).getInfo().startEnd == null || ((RefreshParams) this.params).getInfo().startEnd.size() <= 0)) {
                    jSONObject.put("startEnd", SctxUtil.pointsToString(((RefreshParams) this.params).getInfo().startEnd));
                }
                jSONObject.put("source", ((RefreshParams) this.params).getInfo().source);
                if (!SctxUtil.isNullOrEmpty(BaseRequest.cpProduct)) {
                    jSONObject.put("cpProduct", BaseRequest.cpProduct);
                }
                str = jSONObject.toString();
                return this.entityBytes = SctxUtil.encryptData(str.getBytes("utf-8"));
            } catch (Throwable th) {
                yd.r(th, getClass().getSimpleName(), "getEntityBytes");
                return SctxUtil.encryptData(str.getBytes());
            }
        }
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap<>(8);
        hashMap.put("key", gc.k(this.context));
        hashMap.put("cipher", ((RefreshParams) this.params).getInfo().cipher);
        return hashMap;
    }

    @Override
    protected final String getUrlPath() {
        return "v1/traffic/track/refresh";
    }
}
