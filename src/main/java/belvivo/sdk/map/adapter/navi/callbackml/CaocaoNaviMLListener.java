/*
 * Route calculation outcome listener matching CaocaoNaviListener, but generic and extending
 * IMapReal<D, T>; both callbacks receive a CaocaoNaviCalcRouteResult.
 */
package belvivo.sdk.map.adapter.navi.callbackml;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoNaviMLListener<D, T> extends IMapReal<D, T> {
    /**
     * 路径计算成功后调用这个接口
     */
    void onCalculateRouteSuccess(CaocaoNaviCalcRouteResult calcRouteResult);

    /**
     * 路径计算失败接口
     */
    void onCalculateRouteFailure(CaocaoNaviCalcRouteResult calcRouteResult);
}
