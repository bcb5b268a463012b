/*
 * Contract for the outcome of a route calculation: error code and detail, calculation type, and
 * result route ids.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoNaviCalcRouteResult<D, T> extends IMapReal<D, T> {

    int getErrorCode();

    String getErrorDetail();

    int[] getRouteid();

    int getCalcRouteType();

    void setCalcRouteType(int calcRouteType);

    void setErrorCode(int errorCode);

    void setErrorDetail(String errorDetail);

    void setRouteid(int[] routeid);
}
