/*
 * Requests a route calculation from start and end points, optional ids, vehicle and via points.
 * getParams flattens the RouteRequest held by the base request into string fields, getUrlPath
 * names the endpoint, and the static parseResponse converts the reply into a RouteCalcResponse
 * whose data comes from SctxUtil.parsePathResponse. The constructor's info must be a RouteRequest,
 * as every parameter read casts to it.
 */
package com.amap.sctx.route.net;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.gc;
import com.amap.sctx.core.via.CrossInfo;
import com.amap.sctx.net.BaseRequest;
import com.amap.sctx.concurrent.SctxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description RouteCalcTask 是获取路径的接口
 */
public final class RouteCalcTask extends BaseRequest {

  public RouteCalcTask(Context context, RouteRequest info) {
    super(context, info);
    this.crypto = false;
    this.isPost = false;
  }

  /**
   * Same shape as the all-routes parser: errcode -1 with empty messages when the key is absent,
   * and data filled only for errcode 10000 with a non-empty object under data.
   */
  private static RouteCalcResponse parseResponse(String responseStr) throws Throwable {
    RouteCalcResponse t = new RouteCalcResponse();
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
        t.data = SctxUtil.parsePathResponse(dataJSON);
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

    // One builder is reused for both coordinates and cleared after each, so the end value does not
    // carry the start text; a start at latitude 39.9, longitude 116.3 becomes "116.3,39.9",
    // longitude first.
    StringBuilder sb = new StringBuilder();
    if (((RouteRequest) this.info).getStart() != null) {
      sb.append(((RouteRequest) this.info).getStart().longitude);
      sb.append(",");
      sb.append(((RouteRequest) this.info).getStart().latitude);
      params.put("start", sb.toString());
      sb.delete(0, sb.length());
    }
    if (!TextUtils.isEmpty(((RouteRequest) this.info).getStartId())) {
      params.put("startID", ((RouteRequest) this.info).getStartId());
    }
    if (!TextUtils.isEmpty(((RouteRequest) this.info).getOrderId())) {
      params.put("orderID", ((RouteRequest) this.info).getOrderId());
    }
    if (((RouteRequest) this.info).getEnd() != null) {
      sb.append(((RouteRequest) this.info).getEnd().longitude);
      sb.append(",");
      sb.append(((RouteRequest) this.info).getEnd().latitude);
      params.put("end", sb.toString());
      sb.delete(0, sb.length());
    }
    if (!TextUtils.isEmpty(((RouteRequest) this.info).getEndId())) {
      params.put("endID", ((RouteRequest) this.info).getEndId());
    }

    // The four int settings are sent every time, falling back to the RouteRequest defaults when
    // unset, so disableEndDispatch goes out as "1" unless changed.
    params.put("ferry", String.valueOf(((RouteRequest) this.info).getFerry()));

    params.put("routeUserType", String.valueOf(((RouteRequest) this.info).getRouteUserType()));

    params.put("disableEndDispatch",
        String.valueOf(((RouteRequest) this.info).getDisableEndDispatch()));

    params.put("bizScene", String.valueOf(((RouteRequest) this.info).getBizScene()));

    // JSON building is wrapped so any failure is swallowed; fields added before the failure stay
    // in the map and the rest are dropped.
    try {
      if (((RouteRequest) this.info).getVehicle() != null) {
        JSONObject vehicleJSON = new JSONObject();
        vehicleJSON.put("plate", ((RouteRequest) this.info).getVehicle().getPlate());
        // type starts at 0; a primary flag of 1 makes it -1, otherwise a secondary flag of 1 makes
        // it 2, so a vehicle with both flags at 1 gets -1.
        vehicleJSON.put("type", 0);
        if ((((RouteRequest) this.info).getVehicle().getPrimaryFlag()) == 1) {
          vehicleJSON.put("type", -1);
        } else if ((((RouteRequest) this.info).getVehicle().getSecondaryFlag()) == 1) {
          vehicleJSON.put("type", 2);
        }
        params.put("vehicle", vehicleJSON.toString());
      }
      List<CrossInfo> viaPoints = ((RouteRequest) this.info).getViaPoints();
      // A null list sends no viaInfo, while an empty list sends "[]".
      if (viaPoints != null) {
        JSONArray viaArr = new JSONArray();
        for (CrossInfo item : viaPoints) {
          JSONObject node = new JSONObject();
          node.put("type", item.getType());
          node.put("name", item.getName());
          node.put("poiId", item.getPoiId());
          node.put("typeCode", item.getTypeCode());
          node.put("point", SctxUtil.latLngToString(item.getPoint()));
          viaArr.put(node);
        }
        params.put("viaInfo", viaArr.toString());
      }
    } catch (Throwable ignore) {
    }
    return params;
  }

  @Override
  protected final String getUrlPath() {
    return "v1/route/calc";
  }
}
