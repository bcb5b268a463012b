/*
 * Declares the navigation events that a consumer receives from NaviEventDispatcher, which calls
 * every one of these methods from its matching listener callback, but only when a callback was
 * supplied.
 */
package com.amap.sctx.navcallback;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;

/**
 * 导航事件回调接口
 */
public interface NaviCallback {

    void arrivedWayPoint(int i);
    void arriveDestination();
    void routeSuccess(AMapCalcRouteResult result);
    void startNavi(int i);
    void stopNavi();
    void naviInfoUpdate(NaviInfo naviInfo);
    void endEmulatorNavi();
    void locationChange(AMapNaviLocation location);
    void innerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfo);
    void updateNaviPath();
    void routeFailure(AMapCalcRouteResult result);
    void yawRecalculate();
    void updateSpeedLimit(int limit);
    void gpsSignalWeak(boolean bWeak);
    void trafficStatusUpdate();
    /**
     * The dispatcher passes the array through unchanged, so implementations may receive null or an
     * empty array when there are no backup paths.
     */
    void updateBackupPath(NaviPath[] naviPaths);
}
