/*
 * Holds the order fields that RouteAllQueryTask reads to build its query and to tag the parsed
 * route with a request id; it is a plain mutable holder with no checks, so any field may be null.
 */
package com.amap.sctx.route.net;

/**
 * @Description order info
 */
public final class OrderInfo {

  private String orderId;

  private String orderStatus;

  private String sdkVersion;

  private String encoderVersion;

  /**
   * Starts null and stays so until setRequestId; RouteAllQueryTask copies whatever is here onto
   * RouteResult.requestId after a successful parse.
   */
  private String requestId = null;

  private String pushDataNaviVersion = null;

  public final String getOrderId() {
    return orderId;
  }

  public final void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public final String getOrderStatus() {
    return orderStatus;
  }

  public final void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public final String getSdkVersion() {
    return sdkVersion;
  }

  public final void setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

  public final String getEncoderVersion() {
    return encoderVersion;
  }

  public final void setEncoderVersion(String encoderVersion) {
    this.encoderVersion = encoderVersion;
  }

  public final String getRequestId() {
    return requestId;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final String getPushDataNaviVersion() {
    return pushDataNaviVersion;
  }

  public final void setPushDataNaviVersion(String pushDataNaviVersion) {
    this.pushDataNaviVersion = pushDataNaviVersion;
  }
}
