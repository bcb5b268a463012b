/*
 * Builds a GET request for the v1/meta/cc path and turns its JSON reply into a MetaCcResult.
 * getParams, getPath and parseResponse override BaseRequest, and parseResponse hands the reply
 * text to parseCc. parseCc always copies errcode, errmsg and errdetail. Only when errcode is 10000
 * does it set the code to 0 and read the hex-encoded, encrypted cc field into server time and
 * debug flags.
 */
package com.amap.sctx.meta.cc;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MetaCcRequest extends BaseRequest {
    /**
     * Without an errcode key the result keeps code -1 and empty message and detail. Text that is
     * not a JSON object makes the JSONObject constructor throw, and that throw leaves parseCc.
     */
    private static MetaCcResult parseCc(String content) throws Throwable {
        int code = -1;
        JSONObject json = new JSONObject(content);
        String message = "";
        String detail = "";
        if (json.has("errcode")) {
            code = json.optInt("errcode");
            message = json.optString("errmsg");
            detail = json.optString("errdetail");
        }

        MetaCcResult result = new MetaCcResult();
        result.code = code;
        result.message = message;
        result.detail = detail;
        // 10000 is the only code set to 0, and the only one whose data is read. Any other code,
        // such as 20001, is kept as is, with no server time or debug flags.
        if (code == 10000) {
            result.code = 0;
            // optString gives an empty string for a missing data key, so getJSONObject runs only
            // when data is present. It still throws if data is present but is not an object.
            if (!SctxUtil.isNullOrEmpty(json.optString("data"))) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    String cc = data.optString("cc");
                    if (!TextUtils.isEmpty(cc)) {
                        // The cc text goes from hex to bytes, through SctxUtil.decryptData, then
                        // is read as UTF-8. The result must itself be a JSON object, or the next
                        // line throws.
                        String decoded = new String(SctxUtil.decryptData(SctxUtil.hexToBytes(cc)), "utf-8");
                        JSONObject ccJson = new JSONObject(decoded);
                        result.serverTime = ccJson.optLong("serverTs");
                        JSONObject debugMode = ccJson.optJSONObject("debugMode");
                        if (debugMode != null) {
                            // hasDebugMode only records that the enable key exists, while
                            // debugEnabled needs the value 1. So enable 0 gives hasDebugMode true
                            // and debugEnabled false.
                            if (debugMode.has("enable")) {
                                result.hasDebugMode = true;
                            }

                            result.debugEnabled = debugMode.optInt("enable", 0) == 1;
                        }
                    }
                }
            }
        }

        return result;
    }

    public MetaCcRequest(Context context, boolean isDriver) {
        super(context);
        this.usePostBody = false;
        this.isDriver = isDriver;
    }

    @Override
    protected final Object parseResponse(String content) throws Throwable {
        return MetaCcRequest.parseCc(content);
    }

    @Override
    public final Map<String, String> getParams() {
        Map params = new HashMap();
        params.put("key", gc.k(this.context));
        return params;
    }

    @Override
    protected final String getPath() {
        return "v1/meta/cc";
    }
}
