/*
 * Receives navigation events: spoken guidance text, location changes, start, rerouting, exit,
 * arrival, route results, waypoint arrival and strategy changes. It also supplies two custom
 * views, and its int constants are mode codes.
 */
package belvivo.sdk.map.adapter.navi.callback;

import android.view.View;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;

public interface CaocaoNaviInfoCallback {

    int RIDE = 5;// 骑行
    int RUN = 4;// 跑步
    int CRUISE = 3;// 巡航
    int EMULATOR = 2;//模拟导航
    int NONE = -1;//非导航
    int GPS = 1; // 真实导航
    int SHAREBIKE = 6;//共享单车

    /**
     * 导航播报信息回调函数
     */
    void onGetNavigationText(String s);

    /**
     * 当GPS位置有变化的时候，导航SDK会调用这个接口
     */
    void onLocationChange(CaocaoNaviLocation location);

    /**
     * 导航开始
     */
    void onStartNavi(int type);

    /**
     * 重新计算路径
     */
    void onReCalculateRoute(int i);

    /**
     * 导航结束后的回调函数
     */
    void onExitPage(int cause);

    /**
     * 导航过程中是否到达终点
     */
    void onArriveDestination(boolean fastNaviMode);

    /**
     * 获取路径计算成功的回调
     */
    void onCalculateRouteSuccess(int[] ids);

    /**
     * Failure counterpart of onCalculateRouteSuccess, given a single int instead of route ids.
     */
    void onCalculateRouteFailure(int i);

    /**
     * 导航初始化失败
     */
    void onInitNaviFailure();

    /**
     * 到达途经点
     */
    void onArrivedWayPoint(int i);

    /**
     * 导航策略改变
     */
    void onStrategyChanged(int newStrategy);

    void onStopSpeaking();

    /**
     * This method and the next return a View from the implementer instead of receiving an event.
     */
    View getCustomNaviView();

    View getCustomNaviBottomView();
}
