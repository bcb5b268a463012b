/*
 * Stands in for the driver route manager of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.DriverRouteManager, shipped in the SDK jar under the obfuscated name d_2 (the jar and its .so are
 * handed out by AMap per account; no registry serves them). Only the members belvivo.sdk.map.amap.sctx calls are
 * here.
 *
 * It talks to no server and plans no route: it keeps the order, the driver's position, the way points and the
 * settings it is given; it puts the order's start and end points and the driver's car on the map as markers (icons
 * from the overlay options l) and zoomToSpan fits the camera to them within the line margins. Route planning,
 * traffic and position upload are the SDK's server side: reCalculateRoute reports onCalculateRouteFailure to the
 * route callback and selectRoute answers false, as the SDK does for an unknown route.
 */
package com.amap.sctx;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    static final String TAG = "SCTX";
    static boolean sDebug;

    private final AMap map;
    private final l options;
    private b callback;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private g_2 order;
    private int orderState;
    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    private List<u> wayPoints = new ArrayList<>();
    private final int[] margins = new int[4];
    private boolean loggerEnable;
    private boolean autoZoomToSpan;
    private int autoZoomToSpanInterval;
    private boolean drawPassedTrace;
    private boolean positionUploadEnable;
    private int positionUploadInterval;
    private int naviType;
    private int strategy;
    private long serviceStartTime;
    private boolean showRouteWhileWaitingPassenger;

    /**
     * @param reserved SDK 的第四个参数，包装层总是传 null
     */
    public d_2(Context context, AMap map, l options, Object reserved) {
        this.map = map;
        this.options = options != null ? options : new l();
        margins[0] = this.options.marginLeft;
        margins[1] = this.options.marginRight;
        margins[2] = this.options.marginTop;
        margins[3] = this.options.marginBottom;
        drawPassedTrace = this.options.j0();
    }

    /**
     * 打开/关闭调试日志
     */
    public static void n(boolean debug, boolean writeToFile) {
        sDebug = debug;
    }

    public void f() {
        removeMarker(startMarker);
        removeMarker(endMarker);
        removeMarker(carMarker);
        startMarker = endMarker = carMarker = null;
        callback = null;
    }

    public Marker g() {
        return endMarker;
    }

    public Marker h() {
        return startMarker;
    }

    public void j() {
        log("reCalculateRoute: no route service in the stand-in");
        if (callback != null) {
            callback.onCalculateRouteFailure();
        }
    }

    public boolean k(String routeId) {
        return false;
    }

    public void l(boolean enable) {
        autoZoomToSpan = enable;
    }

    public void m(int interval) {
        autoZoomToSpanInterval = interval;
    }

    public void o(boolean draw) {
        drawPassedTrace = draw;
    }

    public void p(LatLng position) {
        if (position == null) {
            return;
        }
        carMarker = placeMarker(map, carMarker, position, options.carIcon, infoWindowAdapter != null);
        if (autoZoomToSpan) {
            E();
        }
    }

    public void q(boolean enable) {
        positionUploadEnable = enable;
    }

    public void r(int interval) {
        positionUploadInterval = interval;
    }

    public void s(b callback) {
        this.callback = callback;
    }

    public void t(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    public void u(boolean enable) {
        loggerEnable = enable;
    }

    public void v(int naviType) {
        this.naviType = naviType;
    }

    /**
     * 路线与屏幕边的距离：左、右、上、下
     */
    public void w(int left, int right, int top, int bottom) {
        margins[0] = left;
        margins[1] = right;
        margins[2] = top;
        margins[3] = bottom;
    }

    public void x(g_2 order, LatLng start, LatLng end, String startPoiId, String endPoiId) throws AMapException {
        y(order, start, end, startPoiId, endPoiId, null);
    }

    public void y(g_2 order, LatLng start, LatLng end, String startPoiId, String endPoiId, List<LatLng> points)
            throws AMapException {
        if (order == null || start == null || end == null) {
            throw new AMapException("订单信息、起点和终点不能为空");
        }
        this.order = order;
        startMarker = placeMarker(map, startMarker, start, options.startPointIcon, false);
        endMarker = placeMarker(map, endMarker, end, options.endPointIcon, false);
        log("order " + order.orderId + " type " + order.orderType + " service " + order.serviceId);
    }

    public void z(int orderState) {
        this.orderState = orderState;
    }

    public void A(int strategy) {
        this.strategy = strategy;
    }

    public void B(long startTime) {
        serviceStartTime = startTime;
    }

    public void C(List<u> wayPoints) {
        this.wayPoints = wayPoints != null ? new ArrayList<>(wayPoints) : new ArrayList<u>();
    }

    public void D(boolean show) {
        showRouteWhileWaitingPassenger = show;
    }

    public void E() {
        List<LatLng> points = new ArrayList<>();
        addPosition(points, startMarker);
        addPosition(points, endMarker);
        addPosition(points, carMarker);
        for (u wayPoint : wayPoints) {
            if (wayPoint.a() != null) {
                points.add(wayPoint.a());
            }
        }
        zoomToSpan(map, points, margins);
    }

    private void log(String msg) {
        if (sDebug || loggerEnable) {
            Log.d(TAG, msg);
        }
    }

    static Marker placeMarker(AMap map, Marker marker, LatLng position, BitmapDescriptor icon, boolean infoWindow) {
        if (marker != null && !marker.isRemoved()) {
            marker.setPosition(position);
            return marker;
        }
        if (map == null) {
            return null;
        }
        MarkerOptions markerOptions = new MarkerOptions().position(position).anchor(0.5f, 0.5f)
                .infoWindowEnable(infoWindow);
        if (icon != null) {
            markerOptions.icon(icon);
        }
        return map.addMarker(markerOptions);
    }

    static void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    static void addPosition(List<LatLng> points, Marker marker) {
        if (marker != null && !marker.isRemoved() && marker.getPosition() != null) {
            points.add(marker.getPosition());
        }
    }

    /**
     * @param margins 左、右、上、下
     */
    static void zoomToSpan(AMap map, List<LatLng> points, int[] margins) {
        if (map == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                margins[0], margins[1], margins[2], margins[3]));
    }

    /**
     * 司机端路线回调
     */
    public interface b {
        void onArriveDestination();

        void onArrivePickUpPosition();

        void onArriveWayPoint(u wayPoint);

        void onCalculateRouteFailure();

        void onCalculateRouteSuccess(int[] timeNeed);

        void onError(int code, String message);

        void onOnceOverSpeed(f_2 overSpeed);

        void onRouteStatusChange(float distance, long remainTime, float averageSpeed, long beatRate);

        boolean onSelectRoute(List<e_2> paths);
    }
}
