/*
 * Bridges AMap's navigation page callback and the adapter's CaocaoNaviInfoCallback in both
 * directions. The constructor wraps the listener in an INaviInfoCallback that forwards AMap events
 * to it, converting locations into ANaviLocation. The class's own methods call that wrapped
 * object, so invoking them reaches the listener through the same path. getReal exposes the wrapped
 * callback for handing to AMap, and setReal swaps it, after which the class's methods drive the
 * new callback instead of the listener.
 */
package belvivo.sdk.map.amap.navi.callback;

import android.view.View;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.adapter.navi.callbackml.CaocaoNaviInfoMLCallback;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;
import belvivo.sdk.map.amap.navi.model.ANaviLocation;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class ANaviInfoCallback implements CaocaoNaviInfoMLCallback<ANaviInfoCallback, INaviInfoCallback> {

    /**
     * Shared by both directions; stays null when the constructor receives a null listener.
     */
    private INaviInfoCallback mINaviInfoCallback;

    public ANaviInfoCallback(CaocaoNaviInfoCallback listener) {
        // Leaving the field null means every forwarding method below throws NullPointerException
        // until setReal supplies a callback.
        if (listener == null) {
            return;
        }
        mINaviInfoCallback = new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {
                listener.onInitNaviFailure();
            }

            @Override
            public void onGetNavigationText(String s) {
                listener.onGetNavigationText(s);
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                // Each location update gets a new ANaviLocation holding the AMap object, so the
                // listener only receives the adapter type.
                ANaviLocation navi = new ANaviLocation();
                navi.setReal(aMapNaviLocation);
                listener.onLocationChange(navi);
            }

            @Override
            public void onArriveDestination(boolean b) {
                listener.onArriveDestination(b);
            }

            @Override
            public void onStartNavi(int type) {
                listener.onStartNavi(type);
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                listener.onCalculateRouteSuccess(ints);
            }

            @Override
            public void onCalculateRouteFailure(int errorInfo) {
                listener.onCalculateRouteFailure(errorInfo);
            }

            @Override
            public void onStopSpeaking() {
                listener.onStopSpeaking();
            }

            @Override
            public void onReCalculateRoute(int i) {
                listener.onReCalculateRoute(i);
            }

            @Override
            public void onExitPage(int i) {
                listener.onExitPage(i);
            }

            @Override
            public void onStrategyChanged(int strategy) {
                listener.onStrategyChanged(strategy);
            }

            @Override
            public View getCustomNaviView() {
                return listener.getCustomNaviView();
            }

            @Override
            public View getCustomNaviBottomView() {
                return listener.getCustomNaviBottomView();
            }

            @Override
            public void onArrivedWayPoint(int i) {
                listener.onArrivedWayPoint(i);
            }

            // The listener is not asked for a middle view; null is always returned.
            @Override
            public View getCustomMiddleView() {
                return null;
            }

            // This and the four mode-change callbacks after it have empty bodies, so day/night,
            // broadcast, auto-scale, direction and map-type changes never reach the listener.
            @Override
            public void onDayAndNightModeChanged(int modeType) {

            }

            @Override
            public void onBroadcastModeChanged(int modeType) {

            }

            @Override
            public void onScaleAutoChanged(boolean isAutoScale) {

            }

            @Override
            public void onNaviDirectionChanged(int type) {

            }

            @Override
            public void onMapTypeChanged(int mapType) {

            }
        };
    }

    /**
     * These methods let code holding only the adapter type push events into the wrapped callback;
     * with the constructor-built one they end at the matching listener method.
     */
    @Override
    public View getCustomNaviBottomView() {
        return mINaviInfoCallback.getCustomNaviBottomView();
    }

    @Override
    public View getCustomNaviView() {
        return mINaviInfoCallback.getCustomNaviView();
    }

    @Override
    public void onArriveDestination(boolean b) {
        mINaviInfoCallback.onArriveDestination(b);
    }

    @Override
    public void onArrivedWayPoint(int i) {
        mINaviInfoCallback.onArrivedWayPoint(i);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        mINaviInfoCallback.onCalculateRouteFailure(errorInfo);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        mINaviInfoCallback.onCalculateRouteSuccess(ints);
    }

    @Override
    public void onExitPage(int i) {
        mINaviInfoCallback.onExitPage(i);
    }

    @Override
    public void onGetNavigationText(String s) {
        mINaviInfoCallback.onGetNavigationText(s);
    }

    @Override
    public void onInitNaviFailure() {
        mINaviInfoCallback.onInitNaviFailure();
    }

    /**
     * The cast needs getReal() to return an AMapNaviLocation; any other wrapped type throws
     * ClassCastException before the callback is reached.
     */
    @Override
    public void onLocationChange(CaocaoNaviLocation naviLocation) {
        mINaviInfoCallback.onLocationChange((AMapNaviLocation) naviLocation.getReal());
    }

    @Override
    public void onReCalculateRoute(int i) {
        mINaviInfoCallback.onReCalculateRoute(i);
    }

    @Override
    public void onStartNavi(int type) {
        mINaviInfoCallback.onStartNavi(type);
    }

    @Override
    public void onStopSpeaking() {
        mINaviInfoCallback.onStopSpeaking();
    }

    @Override
    public void onStrategyChanged(int i) {
        mINaviInfoCallback.onStrategyChanged(i);
    }

    @Override
    public INaviInfoCallback getReal() {
        return mINaviInfoCallback;
    }

    /**
     * Replaces the wrapped callback and returns this for chaining; the original listener is then
     * no longer reached through this object's methods, though the replaced anonymous callback
     * still holds it.
     */
    @Override
    public ANaviInfoCallback setReal(INaviInfoCallback aMapNaviListener) {
        mINaviInfoCallback = aMapNaviListener;
        return this;
    }
}
