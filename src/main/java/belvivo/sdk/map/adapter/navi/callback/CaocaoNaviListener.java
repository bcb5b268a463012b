/*
 * Receives the outcome of a route calculation, success or failure, each as a
 * CaocaoNaviCalcRouteResult.
 */
package belvivo.sdk.map.adapter.navi.callback;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;

public interface CaocaoNaviListener {
    /**
     * 路径计算成功后调用这个接口
     */
    void onCalculateRouteSuccess(CaocaoNaviCalcRouteResult calcRouteResult);

    /**
     * 路径计算失败接口
     */
    void onCalculateRouteFailure(CaocaoNaviCalcRouteResult calcRouteResult);
}
