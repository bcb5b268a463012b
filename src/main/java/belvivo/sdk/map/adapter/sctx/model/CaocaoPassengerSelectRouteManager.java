/*
 * Declares the passenger-side route-choice module returned by
 * CaocaoPassengerRouteManager.getPassengerSelectRouteManager. A map is attached with initMap, and
 * results and errors come back through the CaocaoPassengerSelectRouteCallback set here, which
 * receives CaocaoNaviPathInfo lists. Routes are picked or focused by their String ids. Per its own
 * comments, stopPassengerSelectRoute only halts the process, while removeFromMap is the call that
 * takes the routes off the map.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoPassengerSelectRouteManager<D, T> extends IMapReal<D, T> {

    /**
     * 释放资源，销毁资源 移除选择的路线
     */
    void removeFromMap();

    /**
     * 乘客对选路功能初始化入口
     *
     * @param aMap 地图对象
     */
    void initMap(CaocaoMap aMap);

    /**
     * 乘客对选择路线初始化入口
     */
    void startPassengerSelectRoute();

    /**
     * 停止乘客对选择路线
     * <p> 只是停止，不会销毁资源</>
     */
    void stopPassengerSelectRoute();

    /**
     * 根据路线ID选择路线
     *
     * @param routeId
     */
    void selectRoute(String routeId);

    /**
     * 自动缩放路线规划可视区域
     */
    void zoomToSpan();

    /**
     * 路线聚焦
     *
     * @param amapRouteId
     */
    void setRouteFocus(String amapRouteId);

    /**
     * setPassengerSelectRouteCallback
     *
     * @param caocaoPassengerSelectRouteCallback
     */
    void setPassengerSelectRouteCallback(CaocaoPassengerSelectRouteCallback caocaoPassengerSelectRouteCallback);


    /**
     * 刷新拉线方案，会重新规划路线
     */
    void refreshSelectRoute();

    /**
     * 路线规划画线区域与屏幕左、上、右、下边的距离
     */
    void setNavigationLineMargin(int left, int top, int right, int bottom);
}
