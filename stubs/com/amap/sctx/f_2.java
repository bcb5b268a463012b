/*
 * Stands in for the over-speed record of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.OverSpeedInfo, shipped in the SDK jar under the obfuscated name f_2 (the jar is handed out by AMap
 * per account; no registry serves it). Only the fields belvivo.sdk.map.amap.sctx.callback.ADriverRouteCallback
 * reads are here. The SDK reports these from its speed tracking, which the stand-in driver manager does not do.
 */
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class f_2 {
    /**
     * 超速开始点（可能为空）
     */
    public LatLng a;
    /**
     * 超速结束点（可能为空）
     */
    public LatLng b;
    /**
     * 超速开始时间
     */
    public long c;
    /**
     * 超速持续时长
     */
    public long d;
    /**
     * 平均速度
     */
    public float e;
}
