/*
 * Stands in for the route (path) info of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.PathInfo, shipped in the SDK jar under the obfuscated name e_2 (the jar is handed out by AMap per
 * account; no registry serves it). Only the getters belvivo.sdk.map.amap.sctx.callback reads are here. The SDK
 * builds these from its route planning, which the stand-in managers do not do, so nothing creates one here.
 */
package com.amap.sctx;

public class e_2 {

    private final int distance;
    private final int estimatedTime;
    private final String label;
    private final String routeId;
    private final int tollCost;
    private final int trafficLightCount;

    public e_2(int distance, int estimatedTime, String label, String routeId, int tollCost, int trafficLightCount) {
        this.distance = distance;
        this.estimatedTime = estimatedTime;
        this.label = label;
        this.routeId = routeId;
        this.tollCost = tollCost;
        this.trafficLightCount = trafficLightCount;
    }

    public int a() {
        return distance;
    }

    public int b() {
        return estimatedTime;
    }

    public String c() {
        return label;
    }

    public String e() {
        return routeId;
    }

    public int f() {
        return tollCost;
    }

    public int g() {
        return trafficLightCount;
    }
}
