/*
 * Adapts a passenger-side route manager, an h_2 from com.amap.sctx, to the
 * CaocaoPassengerRouteManager interface by forwarding each call to one wrapped instance. Caocao
 * values are converted on entry: coordinates become LatLng, callbacks are wrapped and registered
 * through getReal(), and order data is packed into a g_2 session together with optional user
 * details. Objects coming back are wrapped anew on each call: markers in AMarker, the car overlay
 * in ABasePointOverlay and the selection manager in APassengerSelectRouteManager. The constructor
 * or setReal must set the wrapped object before use.
 */
package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoUserInfo;
import belvivo.sdk.map.amap.map.AMap;
import belvivo.sdk.map.amap.map.model.ABasePointOverlay;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.sctx.callback.ADriverPositionCallback;
import belvivo.sdk.map.amap.sctx.callback.APassengerRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.g_2;
import com.amap.sctx.h_2;
import com.amap.sctx.s;

import java.util.ArrayList;
import java.util.List;

public class APassengerRouteManager implements CaocaoPassengerRouteManager<APassengerRouteManager,h_2> {
    h_2 mPassengerRouteManager;
    public APassengerRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options) {
        // Casts the map to AMap and the options to ARouteOverlayOptions, so other implementations
        // fail with a ClassCastException; the fourth argument is passed as null.
        mPassengerRouteManager = new h_2(context,((AMap)map).getReal(),((ARouteOverlayOptions)options).getReal(),null);
    }

    @Override
    public void destroy() {
        mPassengerRouteManager.b();
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        ABasePointOverlay pointOverlay = new ABasePointOverlay();
        // The return value of setReal is ignored; the same pointOverlay object is returned below.
        pointOverlay.setReal(mPassengerRouteManager.c());
        return pointOverlay;
    }

    @Override
    public CaocaoMarker getEndPointMarker() {
        return new AMarker().setReal(mPassengerRouteManager.d());
    }

    @Override
    public CaocaoPassengerSelectRouteManager getPassengerSelectRouteManager() {
        // A new APassengerSelectRouteManager wraps the result of e() on every call, so calling
        // setReal on one returned wrapper does not change later ones.
        return new APassengerSelectRouteManager(mPassengerRouteManager.e());
    }

    @Override
    public CaocaoMarker getStartPointMarker() {
        return new AMarker().setReal(mPassengerRouteManager.f());
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean enable) {
        mPassengerRouteManager.g(enable);
    }

    @Override
    public void setAutoZoomToSpanInterval(int interval) {
        mPassengerRouteManager.h(interval);
    }
    @Override
    public void setDownmodeTryLimit(int limit) {
        mPassengerRouteManager.j(limit);
    }

    @Override
    public void setDrawPassedTrace(boolean draw) {
        mPassengerRouteManager.k(draw);
    }

    @Override
    public void setDriverPositionCallback(CaocaoDriverPositionCallback positionCallback) {
        ADriverPositionCallback callback = new ADriverPositionCallback(positionCallback);
        mPassengerRouteManager.l(callback.getReal());
    }

    @Override
    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
        mPassengerRouteManager.m(force);
    }


    @Override
    public void setLoggerEnable(boolean enable) {
        mPassengerRouteManager.n(enable);
    }

    @Override
    public void setMap(CaocaoMap map) {
        if(map!=null){
            // Unlike the constructor, this unwraps the map through getReal() and casts it straight
            // to the platform AMap, so getReal() must return that type; a null map passes null to
            // o.
            com.amap.api.maps.AMap view = (com.amap.api.maps.AMap) map.getReal();
            mPassengerRouteManager.o(view);
        }else {
            mPassengerRouteManager.o(null);
        }
    }




    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // The wrapped call receives left, right, top, bottom in that order, not this method's
        // parameter order.
        mPassengerRouteManager.p(left, right, top,bottom);
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty property,CaocaoLatLng startPosition,CaocaoLatLng endPosition,String startPoiId,String endPoiId) {
        CaocaoUserInfo caocaoUserInfo = property.getCaocaoUserInfo();
        // routeStep stays null when the order has no user info, and the session is then built with
        // a null step.
        s routeStep = null;
        if(caocaoUserInfo!=null){
            CaocaoUserInfo info = property.getCaocaoUserInfo();
            // The user's start and end points must be non-null; the user id and waypoint indexes
            // pass unchanged, and the order status is set on the step afterwards.
            routeStep = new s(info.getUserId(),new LatLng(info.getStartPoint().getLat(),info.getStartPoint().getLng()),new LatLng(info.getEndPoint().getLat(),info.getEndPoint().getLng()),info.getStartWayPointIndex(),info.getEndWayPointIndex());
            routeStep.h(info.getOrderStatus());
        }
        // The order id becomes text by concatenation, for example 42 gives "42".
        g_2 naviSession = new g_2(property.getOrderType(),property.getOrderId()+"",routeStep);
        naviSession.g(property.getServiceId());
        // Unlike the driver manager, null positions are accepted here and handed on as null.
        LatLng latLng2 = startPosition==null?null:new LatLng(startPosition.getLat(),startPosition.getLng());
        LatLng latLng3 = endPosition==null?null:new LatLng(endPosition.getLat(),endPosition.getLng());
        try {
            mPassengerRouteManager.s(naviSession,latLng2,latLng3,startPoiId,endPoiId);
        } catch (AMapException e) {
            // The AMapException is printed and rethrown as a RuntimeException holding only its
            // message, without the original as cause.
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }

    }

    @Override
    public void setOrderState(int orderState) {
        mPassengerRouteManager.t(orderState);
    }



    @Override
    public void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback routeCallback) {
        APassengerRouteCallback callback = new APassengerRouteCallback(routeCallback);
        mPassengerRouteManager.u(callback.getReal());
    }
    @Override
    public void setRefreshTrackInterval(int interval) {
        mPassengerRouteManager.v(interval);
    }
    @Override
    public void setServiceStartTime(long startTime) {
        mPassengerRouteManager.w(startTime);
    }
    @Override
    public void setWalkRouteLineEnable(boolean enable) {
        mPassengerRouteManager.x(enable);
    }
    @Override
    public void setWayPoints(List<CaocaoLatLng> wayPoints) {
        List<LatLng> points = new ArrayList<>();
        // Unlike the driver version, a null list or a null element throws NullPointerException
        // here; an empty list passes an empty list on.
        for (CaocaoLatLng l:wayPoints) {
            points.add(new LatLng(l.getLat(),l.getLng()));
        }
        mPassengerRouteManager.y(points);

    }

    @Override
    public void zoomToSpan() {
        mPassengerRouteManager.z();
    }

    @Override
    public h_2 getReal() {
        return mPassengerRouteManager;
    }

    @Override
    public APassengerRouteManager setReal(h_2 real) {
        // Replaces the wrapped object without destroying the previous one, and returns this for
        // chaining.
        mPassengerRouteManager = real;
        return this;
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty property) {
        // Builds the same session as the five-argument overload but sends only the session,
        // through r, with no positions or POI ids.
        s routeStep = null;
        if(property.getCaocaoUserInfo()!=null){
            CaocaoUserInfo info = property.getCaocaoUserInfo();
            routeStep = new s(info.getUserId(),new LatLng(info.getStartPoint().getLat(),info.getStartPoint().getLng()),new LatLng(info.getEndPoint().getLat(),info.getEndPoint().getLng()),info.getStartWayPointIndex(),info.getEndWayPointIndex());
            routeStep.h(info.getOrderStatus());
        }
        g_2 naviSession = new g_2(property.getOrderType(),property.getOrderId()+"",routeStep);
        naviSession.g(property.getServiceId());
        try {
            mPassengerRouteManager.r(naviSession);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

}
