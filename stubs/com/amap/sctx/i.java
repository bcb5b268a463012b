/*
 * Stands in for the passenger route-selection manager of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.PassengerSelectRouteManager, shipped in the SDK jar under the obfuscated name i (the jar is handed
 * out by AMap per account; no registry serves it). Only the members
 * belvivo.sdk.map.amap.sctx.model.APassengerSelectRouteManager calls are here.
 *
 * The routes to choose from come from the SDK's server, which the stand-in does not have: start reports that to
 * the callback (a.onError) and there is never a route to select or focus; the other members keep what they are
 * given.
 */
package com.amap.sctx;

import com.amap.api.maps.AMap;

public class i {

    /**
     * 没有路线服务时回调的错误码
     */
    static final int ERROR_NO_ROUTE_SERVICE = 1000;

    private AMap map;
    private a callback;
    private final int[] margins = new int[4];
    private String selectedRouteId;
    private String focusedRouteId;
    private boolean started;

    public void a(AMap map) {
        this.map = map;
    }

    public void b() {
        if (started && callback != null) {
            callback.onError(ERROR_NO_ROUTE_SERVICE, "no route service");
        }
    }

    public void c() {
        started = false;
        map = null;
    }

    public void d(String routeId) {
        selectedRouteId = routeId;
    }

    /**
     * 路线与屏幕边的距离：左、右、上、下
     */
    public void e(int left, int right, int top, int bottom) {
        margins[0] = left;
        margins[1] = right;
        margins[2] = top;
        margins[3] = bottom;
    }

    public void f(a callback) {
        this.callback = callback;
    }

    public void g(String routeId) {
        focusedRouteId = routeId;
    }

    public void h() {
        started = true;
        b();
    }

    public void i() {
        started = false;
    }

    public void j() {
    }

    /**
     * 选路回调
     */
    public interface a {
        void onError(int code, String message);

        void onFocusRoute(e_2 path);

        boolean onSelectRoute(java.util.List<e_2> paths);
    }
}
