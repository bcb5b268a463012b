/*
 * Wraps a CaocaoNaviListener as an AMap navigation listener and lets route-calculation results
 * flow in both directions. The constructor builds an AMapNaviListener whose only non-empty
 * callbacks are the two that take an AMapCalcRouteResult; each wraps the result in a new
 * ANaviCalcRouteResult and passes it to the listener. The class's own success and failure methods
 * unwrap a result and feed it to that AMapNaviListener, which wraps it again on the way out.
 * getReal hands the AMapNaviListener to AMap, and setReal replaces it.
 */
package belvivo.sdk.map.amap.navi.callback;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;
import belvivo.sdk.map.adapter.navi.callbackml.CaocaoNaviMLListener;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;
import belvivo.sdk.map.amap.navi.model.ANaviCalcRouteResult;

import com.amap.api.navi.AMapNaviListener;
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
import com.amap.api.navi.model.NaviInfo;

public class ANaviListener implements CaocaoNaviMLListener<ANaviListener, AMapNaviListener> {

    /**
     * Null when the constructor was given a null listener, in which case the two route methods
     * below throw NullPointerException until setReal is called.
     */
    private AMapNaviListener mAMapNaviListener;
    /**
     * Only read and written through getListener and setListener; the constructor-built callbacks
     * use the constructor argument directly, not this field.
     */
    private CaocaoNaviListener mListener;

    public ANaviListener(CaocaoNaviListener listener) {
        if (listener == null) {
            return;
        }
        mListener = listener;
        // Captures the constructor's listener argument, so a later setListener call does not
        // change where route results are delivered.
        mAMapNaviListener = new AMapNaviListener() {

            // Initialization, guidance text, camera, lane, cross, GPS, location and the other
            // navigation events below have empty bodies and are not passed to the listener.
            @Override
            public void onInitNaviSuccess() {

            }

            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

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
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onEndEmulatorNavi() {

            }

            @Override
            public void onArriveDestination() {

            }

            // A new ANaviCalcRouteResult wraps each AMap result before the listener sees it.
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                ANaviCalcRouteResult routeResult = new ANaviCalcRouteResult();
                routeResult.setReal(aMapCalcRouteResult);
                listener.onCalculateRouteSuccess(routeResult);
            }

            // Failures follow the same wrapping path as successes, so the listener tells them
            // apart only by which method is called.
            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                ANaviCalcRouteResult routeResult = new ANaviCalcRouteResult();
                routeResult.setReal(aMapCalcRouteResult);
                listener.onCalculateRouteFailure(routeResult);
            }

            @Override
            public void onReCalculateRouteForYaw() {

            }

            @Override
            public void onReCalculateRouteForTrafficJam() {

            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onGpsOpenStatus(boolean b) {

            }

            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {

            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

            }

            @Override
            public void showCross(AMapNaviCross aMapNaviCross) {

            }

            @Override
            public void hideCross() {

            }

            @Override
            public void showModeCross(AMapModelCross aMapModelCross) {

            }

            @Override
            public void hideModeCross() {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

            }

            @Override
            public void hideLaneInfo() {

            }

            // These int-array and int route callbacks are empty; route outcomes reach the listener
            // only through the AMapCalcRouteResult overloads above.
            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onTrafficStatusUpdate() {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onGetNavigationText(int i, String s) {

            }

            @Override
            public void onPlayRing(int i) {

            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

            }
        };
    }

    public CaocaoNaviListener getListener() {
        return mListener;
    }

    public void setListener(CaocaoNaviListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The cast requires the result to wrap an AMapCalcRouteResult, otherwise ClassCastException;
     * with the constructor-built listener the call ends in the listener's onCalculateRouteSuccess
     * with a new wrapper around the same AMap object.
     */
    @Override
    public void onCalculateRouteSuccess(CaocaoNaviCalcRouteResult routeResult) {
        mAMapNaviListener.onCalculateRouteSuccess((AMapCalcRouteResult) routeResult.getReal());
    }

    /**
     * Same unwrap-and-forward path as the success method, ending in the listener's
     * onCalculateRouteFailure.
     */
    @Override
    public void onCalculateRouteFailure(CaocaoNaviCalcRouteResult routeResult) {
        mAMapNaviListener.onCalculateRouteFailure((AMapCalcRouteResult) routeResult.getReal());
    }

    @Override
    public AMapNaviListener getReal() {
        return mAMapNaviListener;
    }

    /**
     * Replaces the AMap-side listener and returns this; afterwards the two route methods above
     * drive the new listener, and the CaocaoNaviListener is no longer reached through them.
     */
    @Override
    public ANaviListener setReal(AMapNaviListener aMapNaviListener) {
        mAMapNaviListener = aMapNaviListener;
        return this;
    }
}
