/*
 * Queries all route data for one order: getParams turns the OrderInfo held by the base request
 * into form fields, getUrlPath names the endpoint, and parseResult converts the response body into
 * a RouteAllResponse. The info passed to the constructor must be an OrderInfo, since every method
 * casts this.info to it.
 */
package com.amap.sctx.route.net;

import android.content.Context;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.net.BaseRequest;
import com.amap.sctx.concurrent.SctxUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 路径查询
 */
public final class RouteAllQueryTask extends BaseRequest {

  public RouteAllQueryTask(Context context, OrderInfo order) {
    super(context, order);
    this.isPost = true;
    this.crypto = false;
  }

  /**
   * Error fields default to -1 and empty strings when the body has no errcode key; data is parsed
   * only when errcode is 10000 and data holds a JSON object, otherwise t.data stays unset. A body
   * that is not valid JSON throws out of the method.
   */
  private RouteAllResponse parseResponse(String responseStr) throws Throwable {
    RouteAllResponse t = new RouteAllResponse();
    JSONObject json = new JSONObject(responseStr);
    int errcode = -1;
    String errmsg = "";
    String errdetail = "";
    if (json.has("errcode")) {
      errcode = json.optInt("errcode");
      errmsg = json.optString("errmsg");
      if (json.has("errdetail")) {
        errdetail = json.optString("errdetail");
      }
    }
    t.errorCode = errcode;
    t.errorMsg = errmsg;
    t.errorDetail = errdetail;

    if (errcode == 10000 && !SctxUtil.isNullOrEmpty(json.optString("data"))) {
      JSONObject dataJSON = json.optJSONObject("data");
      if (dataJSON != null) {
        RouteResult result = SctxUtil.parseRouteInfo(dataJSON);
        result.requestId = ((OrderInfo) this.info).getRequestId();
        t.data = result;
      }
    }
    return t;
  }

  @Override
  protected final Object parseResult(String responseStr) throws Throwable {
    return parseResponse(responseStr);
  }

  @Override
  public final Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>(8);
    params.put("key", gc.k(this.context));
    params.put("orderID", ((OrderInfo) this.info).getOrderId());
    // Only orderStatus is left out when null; the other values go into the map even when null.
    if (((OrderInfo) this.info).getOrderStatus() != null) {
      params.put("orderStatus", ((OrderInfo) this.info).getOrderStatus());
    }
    params.put("sdkVersion", ((OrderInfo) this.info).getSdkVersion());
    params.put("encoderVersion", ((OrderInfo) this.info).getEncoderVersion());
    params.put("pushDataNaviVersion", ((OrderInfo) this.info).getPushDataNaviVersion());
    return params;
  }

  @Override
  protected final String getUrlPath() {
    return "v1/route/query/all";
  }
}
