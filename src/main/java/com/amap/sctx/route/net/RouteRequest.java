/*
 * Collects the inputs for one route calculation, which RouteCalcTask reads when it builds its
 * query fields. Start and end are fixed by the constructor and have no setters; every other field
 * is optional and keeps its initial value unless set.
 */
package com.amap.sctx.route.net;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.VehicleInfo;
import com.amap.sctx.core.via.CrossInfo;

import java.util.List;

/**
 * @Description RouteCalcTask 请求参数
 */
public final class RouteRequest {

  /** 起点 */
  private LatLng start;

  /** 终点 */
  private LatLng end;

  /** 途经点 */
  private List<CrossInfo> viaPoints;

  /** 车辆信息 */
  private VehicleInfo vehicle;

  /** 渡轮参数 */
  private int ferry = 0;

  /** 订单 id */
  private String orderId;

  /** 起点 poiid */
  private String startId;

  /** 终点 poiid */
  private String endId;

  /** 用户路线类型 */
  private int routeUserType = 0;

  /** 终点调度参数，默认 1 */
  private int disableEndDispatch = 1;

  /** 业务场景，默认 0 */
  private int bizScene = 0;

  /**
   * Either point may be null; RouteCalcTask then leaves out the start or end field rather than
   * failing.
   */
  public RouteRequest(LatLng start, LatLng end) {
    this.start = start;
    this.end = end;
  }

  public final LatLng getStart() {
    return start;
  }

  public final void setFerry(int ferry) {
    this.ferry = ferry;
  }

  /**
   * RouteCalcTask reads only the plate and the primary and secondary flags from this object.
   */
  public final void setVehicle(VehicleInfo vehicle) {
    this.vehicle = vehicle;
  }

  public final void setStartId(String startId) {
    this.startId = startId;
  }

  /**
   * The list reference is stored as given, so later changes to that list show up in the request.
   */
  public final void setViaPoints(List<CrossInfo> viaPoints) {
    this.viaPoints = viaPoints;
  }

  public final String getStartId() {
    return startId;
  }

  public final void setRouteUserType(int routeUserType) {
    this.routeUserType = routeUserType;
  }

  public final void setEndId(String endId) {
    this.endId = endId;
  }

  public final LatLng getEnd() {
    return end;
  }

  /**
   * Stays 1 unless changed; RouteCalcTask sends the number as text.
   */
  public final void setDisableEndDispatch(int disableEndDispatch) {
    this.disableEndDispatch = disableEndDispatch;
  }

  public final void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public final String getEndId() {
    return endId;
  }

  public final void setBizScene(int bizScene) {
    this.bizScene = bizScene;
  }

  public final String getOrderId() {
    return orderId;
  }

  public final int getFerry() {
    return ferry;
  }

  public final int getRouteUserType() {
    return routeUserType;
  }

  public final int getDisableEndDispatch() {
    return disableEndDispatch;
  }

  public final int getBizScene() {
    return bizScene;
  }

  public final VehicleInfo getVehicle() {
    return vehicle;
  }

  public final List<CrossInfo> getViaPoints() {
    return viaPoints;
  }
}
