/*
 * Queries the route user-info endpoint for one order and turns the JSON reply into a
 * RouteUserInfo. The constructor turns signing on and the token off, getParams sends the key and
 * the order ID, and parseBody passes the reply to parseResponse, which maps the error fields and
 * the adiu value.
 */
package com.amap.sctx.net.route;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RouteUserInfoManager extends BaseRequest {

    private String orderId;

    public RouteUserInfoManager(Context context, String orderId) {
        super(context);
        this.needSign = true;
        this.needToken = false;
        this.orderId = orderId;
    }

    @Override
    protected final Object parseBody(String body) throws Throwable {
        return parseResponse(body);
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(8);
        params.put("key", gc.k(this.key));
        params.put("orderID", this.orderId);
        return params;
    }

    @Override
    protected final String getPath() {
        return "v1/aos/route/userinfo";
    }

    /**
     * Example: {"errcode":10000,"data":{"adiu":"x"}} gives code 10000 and data "x"; a reply
     * without errcode keeps code -1 and empty texts, and data stays null.
     */
    private static RouteUserInfo parseResponse(String response) throws Throwable {
        RouteUserInfo routeUserInfo = new RouteUserInfo();
        JSONObject rootJson = new JSONObject(response);
        int code = -1;
        String message = "";
        String detail = "";
        if (rootJson.has("errcode")) {
            code = rootJson.optInt("errcode");
            message = rootJson.optString("errmsg");
            if (rootJson.has("errdetail")) {
                detail = rootJson.optString("errdetail");
            }
        }
        routeUserInfo.code = code;
        routeUserInfo.message = message;
        routeUserInfo.detail = detail;
        // If data is a non-empty string rather than an object, optJSONObject returns null and data
        // stays unset.
        if (code == 10000
                && !SctxUtil.isNullOrEmpty(rootJson.optString("data"))) {
            JSONObject dataJson = rootJson.optJSONObject("data");
            if (dataJson != null) {
                routeUserInfo.data = dataJson.optString("adiu");
            }
        }

        return routeUserInfo;
    }
}
