/*
 * Implements every abstract callback of the navigation SDK's MyNaviListener with an empty body, so
 * a subclass overrides only the events it cares about and the rest stay no-ops.
 * ForbidParkingManager extends it and calls super at the start of each override; those super calls
 * do nothing here, so that ordering has no effect. Any abstract method added to the interface must
 * also get a body here, or this class stops compiling.
 */
package com.amap.sctx.noparking.navi;

import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;

/**
 * <p>导航回调的空实现</p>
 */
public class EmptyNaviListener implements MyNaviListener {
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int naviBroadcast) {
    }

    @Override
    public void onStopNavi() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    /**
     * ForbidParkingManager overrides this to mark the via point as reached; the base body adds
     * nothing to that.
     */
    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    /**
     * ForbidParkingManager uses this hook to decide when to fetch no-parking data; it is empty
     * here.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    /**
     * Route-calculation failure has two forms, a bare int here and an AMapCalcRouteResult further
     * down; both are ignored, as are the two matching success overloads.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onUpdateNaviPath() {
    }

    /**
     * This is the one-argument overload of onGetNavigationText; it and the two-argument form above
     * are separate no-ops, so overriding one does not cover the other.
     */
    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    /**
     * The array form of OnUpdateTrafficFacility is independent of the single-item form above; both
     * are empty.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onPlayRing(int i) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult calcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult calcRouteResult) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData naviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onUpdateGpsSignalStrength(int i) {
    }

    @Override
    public void onUpdateTmcStatus(NaviCongestionInfo naviCongestionInfo) {
    }

    @Override
    public void updateBackupPath(NaviPath[] naviPaths) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * This three-argument showLaneInfo, with two byte arrays, is a separate overload from the
     * single-info form; neither does anything here.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }


    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo naviInfo) {

    }

    /**
     * The single and array forms of onInnerNaviInfoUpdate are independent no-ops, like the other
     * paired callbacks.
     */
    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfos) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int curStep) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onSuggestChangePath(long selectRoute, long acceptUseRoute, int error, String desc) {
    }

    @Override
    public void onSelectRouteId(int routeId) {
    }

    /**
     * ForbidParkingManager overrides this to reset its request state when simulated navigation
     * ends.
     */
    @Override
    public void onEndEmulatorNavi() {
    }

}
