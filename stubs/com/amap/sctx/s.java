/*
 * Stands in for one passenger's route step of AMap's SCTX (driver/passenger shared route display) SDK, shipped in
 * the SDK jar under the obfuscated name s (the jar is handed out by AMap per account; no registry serves it).
 * Only the members belvivo.sdk.map.amap.sctx.model.APassengerRouteManager calls are here: it keeps the user id,
 * the passenger's start and end points, their indexes among the order's way points and the order status.
 */
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class s {

    final String userId;
    final LatLng startPoint;
    final LatLng endPoint;
    final int startWayPointIndex;
    final int endWayPointIndex;
    int orderStatus;

    public s(String userId, LatLng startPoint, LatLng endPoint, int startWayPointIndex, int endWayPointIndex) {
        this.userId = userId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startWayPointIndex = startWayPointIndex;
        this.endWayPointIndex = endWayPointIndex;
    }

    /**
     * 该乘客的订单状态
     */
    public void h(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
