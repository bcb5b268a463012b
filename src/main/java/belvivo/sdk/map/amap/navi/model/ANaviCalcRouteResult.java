/*
 * Wraps an AMapCalcRouteResult behind the CaocaoNaviCalcRouteResult interface, forwarding every
 * getter and setter to the wrapped object. It is either built empty and filled by setReal, or
 * built from another CaocaoNaviCalcRouteResult whose route type, error code, error detail and
 * route ids are copied into a new AMapCalcRouteResult.
 */
package belvivo.sdk.map.amap.navi.model;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;

import com.amap.api.navi.model.AMapCalcRouteResult;

public class ANaviCalcRouteResult implements CaocaoNaviCalcRouteResult<ANaviCalcRouteResult, AMapCalcRouteResult> {

    /**
     * Wrapped result that all accessors read and write; null until set by the copying constructor
     * or setReal.
     */
    AMapCalcRouteResult mAmapNaviLocation;

    @Override
    public int getCalcRouteType() {
        return mAmapNaviLocation.getCalcRouteType();
    }

    @Override
    public int getErrorCode() {
        return mAmapNaviLocation.getErrorCode();
    }

    @Override
    public String getErrorDetail() {
        return mAmapNaviLocation.getErrorDetail();
    }

    @Override
    public int[] getRouteid() {
        return mAmapNaviLocation.getRouteid();
    }

    @Override
    public void setCalcRouteType(int calcRouteType) {
        mAmapNaviLocation.setCalcRouteType(calcRouteType);
    }

    @Override
    public void setErrorCode(int errorCode) {
        mAmapNaviLocation.setErrorCode(errorCode);
    }

    @Override
    public void setErrorDetail(String errorDetail) {
        mAmapNaviLocation.setErrorDetail(errorDetail);
    }

    @Override
    public void setRouteid(int[] routeid) {
        mAmapNaviLocation.setRouteid(routeid);
    }

    /**
     * Leaves the wrapped result null, so setReal must come before any accessor.
     */
    public ANaviCalcRouteResult(){}

    public ANaviCalcRouteResult(CaocaoNaviCalcRouteResult caocaoNaviCalcRouteResult) {
        mAmapNaviLocation = new AMapCalcRouteResult();
        mAmapNaviLocation.setCalcRouteType(caocaoNaviCalcRouteResult.getCalcRouteType());
        mAmapNaviLocation.setErrorCode(caocaoNaviCalcRouteResult.getErrorCode());
        mAmapNaviLocation.setErrorDetail(caocaoNaviCalcRouteResult.getErrorDetail());
        // The route id array is handed over as the source returns it; this code does not clone it.
        mAmapNaviLocation.setRouteid(caocaoNaviCalcRouteResult.getRouteid());
    }

    /**
     * 获取AMapCalcRouteResult
     */
    @Override
    public AMapCalcRouteResult getReal() {
        return mAmapNaviLocation;
    }

    @Override
    public ANaviCalcRouteResult setReal(AMapCalcRouteResult aAmapNaviLocation) {
        mAmapNaviLocation = aAmapNaviLocation;
        return this;
    }

}
