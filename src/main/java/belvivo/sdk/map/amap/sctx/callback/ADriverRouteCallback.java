/*
 * Wraps a CaocaoDriverRouteCallback in a d_2.b so that route events arriving through d_2.b reach
 * the caller as adapter types. Most events are forwarded unchanged. Waypoint arrival, single
 * over-speed records and route choice are first copied field by field into CaocaoWayPointInfo,
 * CaocaoOnceOverSpeedInfo and CaoCaoNaviPathInfo. getReal exposes the wrapped object and setReal
 * replaces it; the class's own event overrides have empty bodies.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverRouteMLCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.sctx.d_2;
import com.amap.sctx.e_2;
import com.amap.sctx.f_2;
import com.amap.sctx.u;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class ADriverRouteCallback implements CaocaoDriverRouteMLCallback<ADriverRouteCallback, d_2.b> {

    /**
     * Starts as the forwarding object built in the constructor; setReal may replace it, and
     * getReal returns whatever it holds at that moment.
     */
    d_2.b mDriverRouteCallback;

    public ADriverRouteCallback(final CaocaoDriverRouteCallback caocaoDriverRouteCallback) {
        mDriverRouteCallback = new d_2.b() {
            @Override
            public void onArriveDestination() {
                caocaoDriverRouteCallback.onArriveDestination();
            }

            @Override
            public void onArrivePickUpPosition() {
                caocaoDriverRouteCallback.onArrivePickUpPosition();
            }

            @Override
            public void onArriveWayPoint(u routeWaypoint) {
                CaocaoWayPointInfo caocaoWayPointInfo = new CaocaoWayPointInfo();
                // Position, type and user id come from routeWaypoint.a, .c and .d, and .a is read
                // once for each coordinate.
                caocaoWayPointInfo.setPosition(new CaocaoLatLng(routeWaypoint.a().latitude, routeWaypoint.a().longitude));
                caocaoWayPointInfo.setType(routeWaypoint.c());
                caocaoWayPointInfo.setUserId(routeWaypoint.d());

                caocaoDriverRouteCallback.onArriveWayPoint(caocaoWayPointInfo);
            }

            @Override
            public void onCalculateRouteFailure() {
                caocaoDriverRouteCallback.onCalculateRouteFailure();
            }

            @Override
            public void onCalculateRouteSuccess(int[] timeNeed) {
                caocaoDriverRouteCallback.onCalculateRouteSuccess(timeNeed);
            }

            @Override
            public void onError(int i, String s) {
                caocaoDriverRouteCallback.onError(i, s);
            }

            @Override
            public void onOnceOverSpeed(f_2 overSpeed) {
                CaocaoOnceOverSpeedInfo caocaoOnceOverSpeedInfo = new CaocaoOnceOverSpeedInfo();
                // Duration, start time and average speed are copied from fields d, c and e without
                // any unit conversion.
                caocaoOnceOverSpeedInfo.setOverSpeedDuration(overSpeed.d);
                caocaoOnceOverSpeedInfo.setStartOverSpeedTime(overSpeed.c);
                caocaoOnceOverSpeedInfo.setAverageSpeed(overSpeed.e);

                // 超速开始点、结束点可能为空
                if(overSpeed.a != null) {
                    // When a point is missing, its setter is simply not called, leaving whatever
                    // default CaocaoOnceOverSpeedInfo has.
                    caocaoOnceOverSpeedInfo.setStartLatlng(new CaocaoLatLng(overSpeed.a.latitude, overSpeed.a.longitude));
                }
                if(overSpeed.b != null) {
                    caocaoOnceOverSpeedInfo.setEndLatlng(new CaocaoLatLng(overSpeed.b.latitude, overSpeed.b.longitude));
                }

                caocaoDriverRouteCallback.onOnceOverSpeed(caocaoOnceOverSpeedInfo);
            }

            @Override
            public void onRouteStatusChange(float v, long l, float v1, long l1) {
                // Arguments keep their order: distance, remaining time, average speed and beat
                // rate, matching the parameter names of this class's own onRouteStatusChange.
                caocaoDriverRouteCallback.onRouteStatusChange(v, l, v1, l1);
            }

            @Override
            public boolean onSelectRoute(List<e_2> list) {
                // The new list is filled in the same order as the incoming one, so an index into
                // either refers to the same route, and the caller's boolean answer is returned to
                // whoever invoked onSelectRoute.
                List<CaoCaoNaviPathInfo> caoCaoNaviPathInfoList = new ArrayList<>();
                for(e_2 pathInfo : list) {
                    // The argument order a, b, e, f, g, c must match the CaoCaoNaviPathInfo
                    // constructor's parameter order.
                    CaoCaoNaviPathInfo caoCaoNaviPathInfo = new CaoCaoNaviPathInfo(pathInfo.a(), pathInfo.b(), pathInfo.e(), pathInfo.f(), pathInfo.g(), pathInfo.c());
                    caoCaoNaviPathInfoList.add(caoCaoNaviPathInfo);
                }
                return caocaoDriverRouteCallback.onSelectRoute(caoCaoNaviPathInfoList);
            }
        };
    }

    @Override
    public d_2.b getReal() {
        return mDriverRouteCallback;
    }

    @Override
    public ADriverRouteCallback setReal(d_2.b real) {
        mDriverRouteCallback = real;
        return this;
    }

    /**
     * Empty body: events from d_2.b reach the caller callback through mDriverRouteCallback, not
     * through these overrides.
     */
    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivePickUpPosition() {

    }

    @Override
    public void onArriveWayPoint(CaocaoWayPointInfo caocaoWayPointInfo) {

    }

    @Override
    public void onCalculateRouteFailure() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRouteStatusChange(float distance, long remainTime, float averageSpeed, long beatRate) {

    }
}
