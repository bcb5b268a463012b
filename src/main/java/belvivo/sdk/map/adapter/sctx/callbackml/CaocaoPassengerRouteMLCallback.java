package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Generic counterpart of CaocaoPassengerRouteCallback. It has the same three events with the same
 * parameter order, so one implementation can forward to the other argument for argument.
 */
public interface CaocaoPassengerRouteMLCallback<D, T> extends IMapReal<D, T> {
    /**
     * SCTX周期任务中出现的异常,已处理的不会回调，只回调处理不了的错误信息
     *
     * @param errInfo 错误码
     * @param msg     提示语
     */
    void onError(int errInfo, String msg);

    /**
     * 剩余时间回传。未计算导航路线时，参数为0
     *
     * @param pathId         选中的路线ID
     * @param remainDistance 导航剩余距离(单位：米)
     * @param remainTime     导航剩余时间(单位：秒)
     * @param passedDistance 已经走过单位米
     * @param passedTime     已经走过的时间(单位秒)
     */
    void onRouteStatusChange(int pathId, float remainDistance, long remainTime, float passedDistance, long passedTime);

    /**
     * 司机内部驾车位置改变回调
     *
     * @param caocaoLatLng
     */
    void onDriverPositionChange(CaocaoLatLng caocaoLatLng);
}
