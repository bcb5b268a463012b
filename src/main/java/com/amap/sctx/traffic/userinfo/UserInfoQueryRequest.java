/*
 * Sends a GET query to v1/traffic/track/userinfo/query, always marked with isDriver true, and
 * turns the reply into a UserInfoQueryResult. getParams reads id and subOrderIds from the
 * UserInfoQueryParams passed in. parseUserInfo copies the status fields and, for errcode 10000,
 * hands the data object to SctxUtil.parseLocation.
 */
package com.amap.sctx.traffic.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UserInfoQueryRequest extends BaseRequest {
    private static UserInfoQueryResult parseUserInfo(String str) throws Throwable {
        String message;
        String detail;
        UserInfoQueryResult result = new UserInfoQueryResult();
        JSONObject json = new JSONObject(str);
        int code = -1;
        // Without errcode the result keeps -1 with empty message and detail. errdetail becomes
        // empty when that key is absent.
        if (json.has("errcode")) {
            code = json.optInt("errcode");
            message = json.optString("errmsg");
            detail = json.has("errdetail") ? json.optString("errdetail") : "";
        } else {
            detail = "";
            message = detail;
        }
        result.code = code;
        result.message = message;
        result.detail = detail;
        // The code stays 10000 here and is not set to 0. data must be a non-empty value and also a
        // JSON object to be parsed; otherwise result.data is not assigned.
        if (code == 10000 && !SctxUtil.isNullOrEmpty(json.optString("data"))) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.data = SctxUtil.parseLocation(data, false);
            }
        }
        return result;
    }

    public UserInfoQueryRequest(Context context, UserInfoQueryParams userInfoQueryParams) {
        super(context, userInfoQueryParams);
        // Set to true whatever the caller is, unlike the other requests, which take this flag as a
        // constructor argument.
        this.isDriver = true;
        this.usePostBody = false;
    }

    @Override
    protected final Object parseResponse(String str) throws Throwable {
        return parseUserInfo(str);
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap hashMap = new HashMap(8);
        hashMap.put("key", gc.k(this.context));
        hashMap.put("id", ((UserInfoQueryParams) this.requestParams).getId());
        // A null or empty subOrderIds leaves the key out entirely, while id is put even when it is
        // null.
        if (!TextUtils.isEmpty(((UserInfoQueryParams) this.requestParams).getSubOrderIds())) {
            hashMap.put("subOrderIds", ((UserInfoQueryParams) this.requestParams).getSubOrderIds());
        }
        return hashMap;
    }

    @Override
    protected final String getPath() {
        return "v1/traffic/track/userinfo/query";
    }
}
