/*
 * Adapts a route manager from the com.amap.sctx package to the CaocaoDriverRouteManager interface.
 * Callers use Caocao types, and each call is forwarded to one wrapped d_2 instance. Inputs are
 * converted on the way in: CaocaoLatLng values become new LatLng objects, Caocao callbacks and
 * adapters are wrapped in their A-prefixed counterparts and handed over through getReal(), and
 * order data is packed into a g_2 session. Returned markers come back in fresh AMarker objects.
 * The constructor or setReal must supply the wrapped object before any other call, since no method
 * checks it for null.
 */
package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.amap.map.AMap;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.sctx.callback.ADriverRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.d_2;
import com.amap.sctx.g_2;
import com.amap.sctx.u;

import java.util.ArrayList;
import java.util.List;

public class ADriverRouteManager implements CaocaoDriverRouteManager<ADriverRouteManager,d_2> {
    /**
     * The wrapped object shared by every method; replacing it through setReal redirects all later
     * calls.
     */
    d_2 mRouteDiverManager;

    public ADriverRouteManager(Context context, CaocaoMap map, CaocaoRouteOverlayOptions options) {
        // Casts the map to AMap and the options to ARouteOverlayOptions to reach their wrapped
        // objects, so any other implementation of those interfaces fails here with a
        // ClassCastException; the fourth argument is passed as null.
        mRouteDiverManager = new d_2(context,((AMap)map).getReal(),((ARouteOverlayOptions)options).getReal(),null);
    }

    @Override
    public void destroy() {
        mRouteDiverManager.f();
    }

    @Override
    public CaocaoMarker getEndPointMarker() {
        // Each call builds a new AMarker around what g() returns, so two calls give distinct
        // wrappers.
        return new AMarker().setReal(mRouteDiverManager.g());
    }

    @Override
    public CaocaoMarker getStartPointMarker() {
        return new AMarker().setReal(mRouteDiverManager.h());
    }


    @Override
    public void reCalculateRoute() {
        mRouteDiverManager.j();
    }


    @Override
    public boolean selectRoute(String routeId) {
        return mRouteDiverManager.k(routeId);
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean enable) {
        mRouteDiverManager.l(enable);
    }


    @Override
    public void setAutoZoomToSpanInterval(int interval) {
        mRouteDiverManager.m(interval);
    }

    @Override
    public void setDrawPassedTrace(boolean draw) {
        mRouteDiverManager.o(draw);
    }

    @Override
    public void setDriverPosition(CaocaoLatLng position) {
        // The position must be non-null; its latitude and longitude are copied into a new LatLng
        // on each call.
        mRouteDiverManager.p(new LatLng(position.getLat(), position.getLng()));
    }

    @Override
    public void setDriverPositionUploadEnable(boolean enable) {
        mRouteDiverManager.q(enable);
    }

    @Override
    public void setDriverPositionUploadInterval(int interval) {
        mRouteDiverManager.r(interval);
    }

    @Override
    public void setDriverRouteCallback(CaocaoDriverRouteCallback routeCallback) {
        // Only the wrapper's getReal() result is registered; the ADriverRouteCallback itself is
        // not kept here.
        ADriverRouteCallback callback = new ADriverRouteCallback(routeCallback);
        mRouteDiverManager.s(callback.getReal());
    }


    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter) {
        AInfoWindowAdapter adapter = null;
        // The cast is needed to reach the image-adapter constructor, because overloads are chosen
        // from the declared type; without it image adapters would take the plain overload. A null
        // adapter fails the instanceof test and goes to the plain overload.
        if(infoWindowAdapter instanceof CaocaoImageInfoWindowAdapter){
            adapter = new AInfoWindowAdapter((CaocaoImageInfoWindowAdapter) infoWindowAdapter);
        }else {
            adapter = new AInfoWindowAdapter(infoWindowAdapter);
        }
        mRouteDiverManager.t(adapter.getReal());
    }

    @Override
    public void setLoggerEnable(boolean enable) {
        mRouteDiverManager.u(enable);
    }



    @Override
    public void setNaviType(int naviType) {
        mRouteDiverManager.v(naviType);
    }


    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // The wrapped call receives left, right, top, bottom in that order, not this method's
        // parameter order, so any change must keep that mapping.
        mRouteDiverManager.w(left, right, top,bottom);
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty property,CaocaoLatLng startPosition,CaocaoLatLng endPosition,String startPoiId,String endPoiId)throws RuntimeException {
        // The order id is turned into text by string concatenation, for example 42 becomes "42",
        // and the service id is set on the session before it is handed over.
        g_2 naviSession = new g_2(property.getOrderType(),property.getOrderId()+"");
        naviSession.g(property.getServiceId());
        // Both positions must be non-null, as their coordinates are read directly.
        LatLng latLng2 = new LatLng(startPosition.getLat(),startPosition.getLng());
        LatLng latLng3 = new LatLng(endPosition.getLat(),endPosition.getLng());
        try {
            mRouteDiverManager.x(naviSession,latLng2,latLng3,startPoiId,endPoiId);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void setOrderState(int orderState) {
        mRouteDiverManager.z(orderState);
    }


    @Override
    public void setPathPlanningStrategy(int strategy) {
        mRouteDiverManager.A(strategy);
    }

    @Override
    public void setServiceStartTime(long startTime) {
        mRouteDiverManager.B(startTime);
    }

    @Override
    public void setWayPoints(List<CaocaoWayPointInfo> wayPoints) {
        // A null list yields an empty list rather than an exception; each entry needs a non-null
        // position, and its type, user id and coordinates are copied into a new u.
        List<u> list = new ArrayList<>();
        if(wayPoints!=null){
            for (CaocaoWayPointInfo i : wayPoints) {
                list.add(new u(i.getType(),i.getUserId(),new LatLng(i.getPosition().getLat(),i.getPosition().getLng())));
            }
        }
        mRouteDiverManager.C(list);
    }

    @Override
    public void showRouteWhileWaitingPassenger(boolean show) {
        mRouteDiverManager.D(show);
    }

    @Override
    public void zoomToSpan() {
        mRouteDiverManager.E();
    }

    @Override
    public d_2 getReal() {
        return mRouteDiverManager;
    }

    @Override
    public ADriverRouteManager setReal(d_2 real) {
        // Replaces the wrapped object without calling destroy on the previous one, and returns
        // this for chaining.
        mRouteDiverManager = real;
        return this;
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty property, CaocaoLatLng startPosition, CaocaoLatLng endPosition, List<CaocaoLatLng> points, String startPoiId, String endPoiId)throws RuntimeException {
        g_2 naviSession = new g_2(property.getOrderType(),property.getOrderId()+"");
        naviSession.g(property.getServiceId());
        LatLng latLng2 = new LatLng(startPosition.getLat(),startPosition.getLng());
        LatLng latLng3 = new LatLng(endPosition.getLat(),endPosition.getLng());
        // Works like the five-argument overload but also converts the point list, where null gives
        // an empty list, and calls y instead of x.
        List<LatLng> targetPoints = new ArrayList<>();
        if(points!=null){
            for (CaocaoLatLng latLng : points) {
                targetPoints.add(new LatLng(latLng.getLat(),latLng.getLng()));
            }
        }
        try {
            mRouteDiverManager.y(naviSession,latLng2,latLng3,startPoiId,endPoiId,targetPoints);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }


}
