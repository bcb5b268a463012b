/*
 * Stands in for the way point of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.RouteWaypoint, shipped in the SDK jar under the obfuscated name u (the jar is handed out by AMap per
 * account; no registry serves it). Only the members belvivo.sdk.map.amap.sctx calls are here.
 */
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class u {

    private final int type;
    private final String userId;
    private final LatLng position;

    public u(int type, String userId, LatLng position) {
        this.type = type;
        this.userId = userId;
        this.position = position;
    }

    /**
     * 位置
     */
    public LatLng a() {
        return position;
    }

    /**
     * 类型（上车点/下车点）
     */
    public int c() {
        return type;
    }

    /**
     * 乘客 Id
     */
    public String d() {
        return userId;
    }
}
