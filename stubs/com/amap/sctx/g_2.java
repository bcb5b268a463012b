/*
 * Stands in for the order property of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.OrderProperty, shipped in the SDK jar under the obfuscated name g_2 (the jar is handed out by AMap
 * per account; no registry serves it). Only the members belvivo.sdk.map.amap.sctx.model calls are here: it keeps
 * the order type, order id, service id and, for carpool orders, the passenger's route step (s).
 */
package com.amap.sctx;

public class g_2 {

    final int orderType;
    final String orderId;
    final s routeStep;
    String serviceId;

    public g_2(int orderType, String orderId) {
        this(orderType, orderId, null);
    }

    public g_2(int orderType, String orderId, s routeStep) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.routeStep = routeStep;
    }

    public void g(String serviceId) {
        this.serviceId = serviceId;
    }
}
