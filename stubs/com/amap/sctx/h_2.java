/*
 * Stands in for the passenger route manager of AMap's SCTX (driver/passenger shared route display) SDK,
 * com.amap.sctx.PassengerRouteManager, shipped in the SDK jar under the obfuscated name h_2 (the jar and its .so
 * are handed out by AMap per account; no registry serves them). Only the members belvivo.sdk.map.amap.sctx calls
 * are here.
 *
 * It talks to no server: the driver's position comes from the app's position callback (a), which it asks every
 * refresh interval once an order is set; each position moves the car marker and is passed to the route callback
 * (b.onDriverPositionChange). The order's start and end points are shown as markers (icons from the options l) and
 * zoomToSpan fits the camera to them. Route, traffic and remaining-distance data are the SDK's server side and
 * are not reported.
 */
package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final l options;
    private AMap map;
    private a positionCallback;
    private b routeCallback;
    private i selectRouteManager;
    private g_2 order;
    private int orderState;
    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    private List<LatLng> wayPoints = new ArrayList<>();
    private final int[] margins = new int[4];
    private int refreshInterval;
    private boolean autoZoomToSpan;
    private int autoZoomToSpanInterval;
    private int downModeTryLimit;
    private boolean drawPassedTrace;
    private boolean loggerEnable;
    private long serviceStartTime;
    private boolean walkRouteLine;
    private boolean polling;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            refreshDriverPosition();
            handler.postDelayed(this, refreshInterval > 0 ? refreshInterval : 5000);
        }
    };

    /**
     * @param reserved SDK 的第四个参数，包装层总是传 null
     */
    public h_2(Context context, AMap map, l options, Object reserved) {
        this.map = map;
        this.options = options != null ? options : new l();
        margins[0] = this.options.marginLeft;
        margins[1] = this.options.marginRight;
        margins[2] = this.options.marginTop;
        margins[3] = this.options.marginBottom;
        refreshInterval = this.options.r();
        drawPassedTrace = this.options.j0();
    }

    /**
     * 打开/关闭调试日志
     */
    public static void i(boolean debug, boolean writeToFile) {
        d_2.sDebug = debug;
    }

    public void b() {
        polling = false;
        handler.removeCallbacks(refreshTask);
        removeMarkers();
        positionCallback = null;
        routeCallback = null;
    }

    public BasePointOverlay c() {
        return carMarker;
    }

    public Marker d() {
        return endMarker;
    }

    public i e() {
        if (selectRouteManager == null) {
            selectRouteManager = new i();
            selectRouteManager.a(map);
        }
        return selectRouteManager;
    }

    public Marker f() {
        return startMarker;
    }

    public void g(boolean enable) {
        autoZoomToSpan = enable;
    }

    public void h(int interval) {
        autoZoomToSpanInterval = interval;
    }

    public void j(int limit) {
        downModeTryLimit = limit;
    }

    public void k(boolean draw) {
        drawPassedTrace = draw;
    }

    public void l(a callback) {
        positionCallback = callback;
        startPolling();
    }

    public void m(boolean force) {
        if (force) {
            z();
        }
    }

    public void n(boolean enable) {
        loggerEnable = enable;
    }

    /**
     * 换绑地图，null 为解绑
     */
    public void o(AMap map) {
        if (this.map == map) {
            return;
        }
        LatLng start = startMarker != null ? startMarker.getPosition() : null;
        LatLng end = endMarker != null ? endMarker.getPosition() : null;
        LatLng car = carMarker != null ? carMarker.getPosition() : null;
        removeMarkers();
        this.map = map;
        if (start != null) {
            startMarker = d_2.placeMarker(map, null, start, options.startPointIcon, false);
        }
        if (end != null) {
            endMarker = d_2.placeMarker(map, null, end, options.endPointIcon, false);
        }
        if (car != null) {
            carMarker = d_2.placeMarker(map, null, car, options.carIcon, false);
        }
    }

    /**
     * 路线与屏幕边的距离：左、右、上、下
     */
    public void p(int left, int right, int top, int bottom) {
        margins[0] = left;
        margins[1] = right;
        margins[2] = top;
        margins[3] = bottom;
    }

    public void r(g_2 order) throws AMapException {
        if (order == null) {
            throw new AMapException("订单信息不能为空");
        }
        this.order = order;
        if (order.routeStep != null) {
            startMarker = d_2.placeMarker(map, startMarker, order.routeStep.startPoint, options.startPointIcon, false);
            endMarker = d_2.placeMarker(map, endMarker, order.routeStep.endPoint, options.endPointIcon, false);
        }
        startPolling();
    }

    public void s(g_2 order, LatLng start, LatLng end, String startPoiId, String endPoiId) throws AMapException {
        if (order == null) {
            throw new AMapException("订单信息不能为空");
        }
        this.order = order;
        if (start != null) {
            startMarker = d_2.placeMarker(map, startMarker, start, options.startPointIcon, false);
        }
        if (end != null) {
            endMarker = d_2.placeMarker(map, endMarker, end, options.endPointIcon, false);
        }
        startPolling();
    }

    public void t(int orderState) {
        this.orderState = orderState;
    }

    public void u(b callback) {
        routeCallback = callback;
    }

    public void v(int interval) {
        refreshInterval = interval;
    }

    public void w(long startTime) {
        serviceStartTime = startTime;
    }

    public void x(boolean enable) {
        walkRouteLine = enable;
    }

    public void y(List<LatLng> points) {
        wayPoints = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
    }

    public void z() {
        List<LatLng> points = new ArrayList<>();
        d_2.addPosition(points, startMarker);
        d_2.addPosition(points, endMarker);
        d_2.addPosition(points, carMarker);
        points.addAll(wayPoints);
        d_2.zoomToSpan(map, points, margins);
    }

    private void startPolling() {
        if (polling || order == null || positionCallback == null) {
            return;
        }
        polling = true;
        handler.post(refreshTask);
    }

    private void refreshDriverPosition() {
        a callback = positionCallback;
        LatLng position = callback == null ? null : callback.getDriverPosition();
        if (position == null) {
            return;
        }
        carMarker = d_2.placeMarker(map, carMarker, position, options.carIcon, false);
        if (autoZoomToSpan) {
            z();
        }
        if (routeCallback != null) {
            routeCallback.onDriverPositionChange(position);
        }
    }

    private void removeMarkers() {
        d_2.removeMarker(startMarker);
        d_2.removeMarker(endMarker);
        d_2.removeMarker(carMarker);
        startMarker = endMarker = carMarker = null;
    }

    /**
     * 司机位置提供者（由 App 给出）
     */
    public interface a {
        LatLng getDriverPosition();
    }

    /**
     * 乘客端路线回调
     */
    public interface b {
        void onDriverPositionChange(LatLng position);

        void onError(int code, String message);

        void onRouteStatusChange(int pathId, float distance, long remainTime, float averageSpeed, long beatRate);
    }
}
