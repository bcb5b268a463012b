package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Passenger-side route events. onRouteStatusChange also carries the pathId of the route being
 * reported, which the driver-side callback does not.
 */
public interface CaocaoPassengerRouteCallback {
    /**
     * @param errInfo 错误码
     * @param msg     提示语
     */
    void onError(int errInfo, String msg);

    /**
     * 路线走完一段层级的回调
     *
     * @param pathId
     * @param remainDistance
     * @param remainTime
     * @param passedDistance
     * @param passedTime
     */
    void onRouteStatusChange(int pathId, float remainDistance, long remainTime, float passedDistance, long passedTime);

    /**
     * 司机内部驾车位置改变回调(包含角度)
     */
    void onDriverPositionChange(CaocaoLatLng caocaoLatLng);
}
