package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;

import java.util.List;

/**
 * Driver-side route events. Unlike CaocaoDriverRouteMLCallback, this interface also has the
 * overspeed and route-selection hooks, so an implementation of one cannot stand in for the other.
 */
public interface CaocaoDriverRouteCallback {
    /**
     * @param errInfo 错误码
     * @param msg     提示语
     */
    void onError(int errInfo, String msg);

    /**
     * 路径规划成功
     *
     * @param ids 线路ID
     */
    void onCalculateRouteSuccess(int[] ids);

    /**
     * 路径规划失败
     */
    void onCalculateRouteFailure();

    /**
     * 进入到达目的地10分钟范围内
     */
    void onArriveDestination();

    /**
     * 进入到达接驾点10分钟范围内
     */
    void onArrivePickUpPosition();

    /**
     * 到达途经点回调
     */
    void onArriveWayPoint(CaocaoWayPointInfo caocaoWayPointInfo);

    /**
     * 路线走完一段层级的回调
     *
     * @param remainDistance
     * @param remainTime
     * @param passedDistance
     * @param passedTime
     */
    void onRouteStatusChange(float remainDistance, long remainTime, float passedDistance, long passedTime);

    /**
     * 超速通知
     *
     * @param caocaoOnceOverSpeedInfo
     */
    void onOnceOverSpeed(CaocaoOnceOverSpeedInfo caocaoOnceOverSpeedInfo);

    /**
     * 选择路线的回调函数
     *
     * @param paths
     * @return
     */
    boolean onSelectRoute(List<CaoCaoNaviPathInfo> paths);
}
