package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * Generic counterpart of CaocaoDriverRouteCallback. It has no overspeed or onSelectRoute hooks, so
 * code that needs those must use the non-ML interface.
 */
public interface CaocaoDriverRouteMLCallback<D, T> extends IMapReal<D, T> {
    /**
     * 报错回调错误码msg
     *
     * @param errInfo 错误码
     * @param msg     提示语
     */
    void onError(int errInfo, String msg);

    /**
     * 路径规划成功回调相应的pathID
     *
     * @param ids 线路ID，即将进行导航的线路ID.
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
     * 剩余时间回传。未计算导航路线时，参数为0
     *
     * @param remainDistance 单位米
     * @param remainTime     总共剩余时间，包括红绿灯时间 (单位秒)
     * @param passedDistance 已经走过单位米
     * @param passedTime     已经走过的时间(单位秒)
     */
    void onRouteStatusChange(float remainDistance, long remainTime, float passedDistance, long passedTime);
}
