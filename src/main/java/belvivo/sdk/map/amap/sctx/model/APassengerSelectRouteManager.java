/*
 * Wraps an i object from com.amap.sctx behind the CaocaoPassengerSelectRouteManager interface,
 * forwarding each method to one wrapped instance.
 * APassengerRouteManager.getPassengerSelectRouteManager creates instances around the object its
 * own wrapped manager supplies, and callers can also build one directly from an existing i.
 * Callbacks are wrapped and registered through getReal(), and the map is unwrapped to the platform
 * AMap.
 */
package belvivo.sdk.map.amap.sctx.model;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.amap.sctx.callback.APassengerSelectRouteCallback;

import com.amap.api.maps.AMap;
import com.amap.sctx.i;

public class APassengerSelectRouteManager implements CaocaoPassengerSelectRouteManager<APassengerSelectRouteManager,i> {
    /**
     * Set once by the constructor and replaceable through setReal; no method checks it for null.
     */
    private i mPassengerSelectRouteManager;

    public APassengerSelectRouteManager(i selectRouteManager) {
        mPassengerSelectRouteManager = selectRouteManager;
    }

    @Override
    public void initMap(CaocaoMap map) {
        // map.getReal() must return the platform AMap, or the cast throws a ClassCastException; a
        // null map throws a NullPointerException.
        mPassengerSelectRouteManager.a((AMap) map.getReal());
    }

    @Override
    public void refreshSelectRoute() {
        mPassengerSelectRouteManager.b();
    }

    @Override
    public void removeFromMap() {
        mPassengerSelectRouteManager.c();
    }

    @Override
    public void selectRoute(String routeId) {
        mPassengerSelectRouteManager.d(routeId);
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Arguments are passed as left, right, top, bottom, not in this method's parameter order.
        mPassengerSelectRouteManager.e(left, right, top,bottom);
    }

    @Override
    public void setPassengerSelectRouteCallback(CaocaoPassengerSelectRouteCallback selectRouteCallback) {
        APassengerSelectRouteCallback callback = new APassengerSelectRouteCallback(selectRouteCallback);
        // Only the wrapper's getReal() result is registered; the APassengerSelectRouteCallback
        // itself is not kept.
        mPassengerSelectRouteManager.f(callback.getReal());
    }

    @Override
    public void setRouteFocus(String routeId) {
        mPassengerSelectRouteManager.g(routeId);
    }

    @Override
    public void startPassengerSelectRoute() {
        mPassengerSelectRouteManager.h();
    }

    @Override
    public void stopPassengerSelectRoute() {
        mPassengerSelectRouteManager.i();
    }

    @Override
    public void zoomToSpan() {
        mPassengerSelectRouteManager.j();
    }

    @Override
    public i getReal() {
        return mPassengerSelectRouteManager;
    }

    @Override
    public APassengerSelectRouteManager setReal(i real) {
        mPassengerSelectRouteManager = real;
        return this;
    }
}
