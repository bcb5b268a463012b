/*
 * Adapts AmapNaviParams, the launch settings for the AMap navigation page, to the CaocaoNaviParams
 * interface. The constructors turn CaocaoPoi start, waypoints and end into AMap Poi objects and
 * map CaocaoNaviType and CaocaoPageType onto the AMap enums before building the wrapped params.
 * Most getters and setters forward to the wrapped object. The navi and page types, however, are
 * answered from fields kept on this wrapper, and start, end and waypoints are converted back to
 * new CaocaoPoi on each read.
 */
package belvivo.sdk.map.amap.navi.model;

import android.os.Bundle;

import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class ANaviParams implements CaocaoNaviParams<ANaviParams, AmapNaviParams> {


    /**
     * Wrapped params that nearly every accessor forwards to; set by each constructor or replaced
     * by setReal.
     */
    AmapNaviParams mAmapNaviParams;
    /**
     * Kept here because getNaviType and getPageType do not read them from the wrapped params; null
     * when a constructor did not receive them.
     */
    CaocaoNaviType mCaocaoNaviType;
    CaocaoPageType mCaocaoPageType;

    @Override
    public Bundle getBundle() {
        return mAmapNaviParams.getBundle();
    }

    @Override
    public CaocaoPoi getEnd() {
        // Builds a new CaocaoPoi from the wrapped end's name, coordinate and poi id on every call.
        return new CaocaoPoi(mAmapNaviParams.getEnd().getName(), new CaocaoLatLng(mAmapNaviParams.getEnd().getCoordinate().latitude, mAmapNaviParams.getEnd().getCoordinate().longitude), mAmapNaviParams.getEnd().getPoiId());
    }

    @Override
    public boolean getIsUseInnerVoice() {
        return mAmapNaviParams.getIsUseInnerVoice();
    }

    @Override
    public CaocaoNaviType getNaviType() {
        // Returns the type given to a constructor; the one-argument constructor leaves it null.
        return mCaocaoNaviType;
    }

    @Override
    public CaocaoPageType getPageType() {
        // Only the five-argument constructor sets this; otherwise it is null.
        return mCaocaoPageType;
    }

    @Override
    public int getRequestCode() {
        return mAmapNaviParams.getRequestCode();
    }

    @Override
    public int getRouteStrategy() {
        return mAmapNaviParams.getRouteStrategy();
    }


    @Override
    public CaocaoPoi getStart() {
        return new CaocaoPoi(mAmapNaviParams.getStart().getName(), new CaocaoLatLng(mAmapNaviParams.getStart().getCoordinate().latitude, mAmapNaviParams.getStart().getCoordinate().longitude), mAmapNaviParams.getStart().getPoiId());
    }

    @Override
    public List<CaocaoPoi> getWays() {
        // Each wrapped waypoint becomes a new CaocaoPoi in the same order; an empty waypoint list
        // gives an empty result.
        List<CaocaoPoi> caocaoPois = new ArrayList<>();
        CaocaoPoi caocaoPoi = null;
        for(NaviPoi poi : mAmapNaviParams.getWays()){
            caocaoPoi = new CaocaoPoi(poi.getName(), new CaocaoLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude), poi.getPoiId());
            caocaoPois.add(caocaoPoi);
        }
        return caocaoPois;
    }

    @Override
    public boolean isMultipleRouteNaviMode() {
        return mAmapNaviParams.isMultipleRouteNaviMode();
    }

    @Override
    public boolean isNeedCalculateRouteWhenPresent() {
        return mAmapNaviParams.isNeedCalculateRouteWhenPresent();
    }

    @Override
    public boolean isNeedDestroyDriveManagerInstanceWhenNaviExit() {
        return mAmapNaviParams.isNeedDestroyDriveManagerInstanceWhenNaviExit();
    }

    @Override
    public boolean isShowCrossImage() {
        return mAmapNaviParams.isShowCrossImage();
    }

    @Override
    public boolean isShowExitNaviDialog() {
        return mAmapNaviParams.isShowExitNaviDialog();
    }


    @Override
    public boolean isShowRouteStrategyPreferenceView() {
        return mAmapNaviParams.isShowRouteStrategyPreferenceView();
    }

    @Override
    public boolean isTrafficEnabled() {
        return mAmapNaviParams.isTrafficEnabled();
    }

    @Override
    public void setBundle(Bundle bundle) {
        mAmapNaviParams.setBundle(bundle);
    }

    @Override
    public void setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
        mAmapNaviParams.setMultipleRouteNaviMode(multipleRouteNaviMode);
    }

    @Override
    public void setNeedCalculateRouteWhenPresent(boolean needCalculateRoute) {
        mAmapNaviParams.setNeedCalculateRouteWhenPresent(needCalculateRoute);
    }

    @Override
    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean needDestroy) {
        mAmapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(needDestroy);
    }

    @Override
    public void setRequestCode(int requestCode) {
        mAmapNaviParams.setRequestCode(requestCode);
    }

    @Override
    public void setRouteStrategy(int routeStrategy) {
        mAmapNaviParams.setRouteStrategy(routeStrategy);
    }

    @Override
    public void setShowCrossImage(boolean showCrossImage) {
        mAmapNaviParams.setShowCrossImage(showCrossImage);
    }

    @Override
    public void setShowExitNaviDialog(boolean showExitNaviDialog) {
        mAmapNaviParams.setShowExitNaviDialog(showExitNaviDialog);
    }

    @Override
    public void setShowRouteStrategyPreferenceView(boolean showPreferenceView) {
        mAmapNaviParams.setShowRouteStrategyPreferenceView(showPreferenceView);
    }

    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {

        mAmapNaviParams.setTrafficEnabled(trafficEnabled);
    }

    @Override
    public void setUseInnerVoice(boolean useInnerVoice) {
        mAmapNaviParams.setUseInnerVoice(useInnerVoice);
    }

    @Override
    public AmapNaviParams getReal() {
        return mAmapNaviParams;
    }

    @Override
    public ANaviParams setReal(AmapNaviParams aAmapNaviPage) {
        // Only the wrapped params change; mCaocaoNaviType and mCaocaoPageType keep their earlier
        // values and may no longer match the new params.
        mAmapNaviParams = aAmapNaviPage;
        return this;
    }

    /**
     * Builds params with waypoints, travel mode and page type; start, end and both enums must be
     * non-null, since their fields are read and a switch on a null enum throws
     * NullPointerException.
     */
    public ANaviParams(CaocaoPoi start, List<CaocaoPoi> ways, CaocaoPoi end, CaocaoNaviType caocaoNaviType, CaocaoPageType caocaoPageType) {
        List<Poi> pois = new ArrayList<>();

        Poi poiWay = null;
        // A null ways list is treated as no waypoints; otherwise their order is kept.
        if(ways != null) {
            for (CaocaoPoi caocaoPoi : ways) {
                poiWay = new Poi(caocaoPoi.getName(), new LatLng(caocaoPoi.getCaocaoLatLng().getLat(), caocaoPoi.getCaocaoLatLng().getLng()), caocaoPoi.getPoiId());
                pois.add(poiWay);
            }
        }

        mCaocaoNaviType = caocaoNaviType;
        // Starts at DRIVER, so any enum constant not listed below still maps to a driving page;
        // for example, WALK maps to AmapNaviType.WALK.
        AmapNaviType amapNaviType = AmapNaviType.DRIVER;
        switch (caocaoNaviType){
            case DRIVER:
                amapNaviType = AmapNaviType.DRIVER;
                break;
            case WALK:
                amapNaviType = AmapNaviType.WALK;
                break;
            case RIDE:
                amapNaviType = AmapNaviType.RIDE;
                break;
        }

        mCaocaoPageType = caocaoPageType;
        // Defaults to NAVI for any constant other than NAVI or ROUTE.
        AmapPageType amapPageType = AmapPageType.NAVI;
        switch (caocaoPageType){
            case NAVI:
                amapPageType = AmapPageType.NAVI;
                break;
            case ROUTE:
                amapPageType = AmapPageType.ROUTE;
                break;
        }

        Poi startPoi = new Poi(start.getName(), new LatLng(start.getCaocaoLatLng().getLat(), start.getCaocaoLatLng().getLng()), start.getPoiId());
        Poi endPoi = new Poi(end.getName(), new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()), end.getPoiId());
        mAmapNaviParams = new AmapNaviParams(startPoi, pois, endPoi, amapNaviType, amapPageType);
    }

    /**
     * Same as the five-argument constructor but without a page type, so mCaocaoPageType stays null
     * and getPageType returns null; the AmapNaviParams constructor used here takes no page type
     * either.
     */
    public ANaviParams(CaocaoPoi start, List<CaocaoPoi> ways, CaocaoPoi end, CaocaoNaviType caocaoNaviType) {
        List<Poi> pois = new ArrayList<>();

        Poi poiWay = null;
        if(ways != null) {
            for(CaocaoPoi caocaoPoi : ways){
                poiWay = new Poi(caocaoPoi.getName(), new LatLng(caocaoPoi.getCaocaoLatLng().getLat(), caocaoPoi.getCaocaoLatLng().getLng()), caocaoPoi.getPoiId());
                pois.add(poiWay);
            }
        }

        mCaocaoNaviType = caocaoNaviType;
        AmapNaviType amapNaviType = AmapNaviType.DRIVER;
        switch (caocaoNaviType){
            case DRIVER:
                amapNaviType = AmapNaviType.DRIVER;
                break;
            case WALK:
                amapNaviType = AmapNaviType.WALK;
                break;
            case RIDE:
                amapNaviType = AmapNaviType.RIDE;
                break;
        }

        Poi startPoi = new Poi(start.getName(), new LatLng(start.getCaocaoLatLng().getLat(), start.getCaocaoLatLng().getLng()), start.getPoiId());
        Poi endPoi = new Poi(end.getName(), new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()), end.getPoiId());
        mAmapNaviParams = new AmapNaviParams(startPoi, pois, endPoi, amapNaviType);
    }

    /**
     * Builds params from an end point only; no travel mode or page type is given, so getNaviType
     * and getPageType return null.
     */
    public ANaviParams(CaocaoPoi endPoi) {
        Poi endPois = new Poi(endPoi.getName(), new LatLng(endPoi.getCaocaoLatLng().getLat(), endPoi.getCaocaoLatLng().getLng()), endPoi.getPoiId());
        mAmapNaviParams = new AmapNaviParams(endPois);
    }
}
