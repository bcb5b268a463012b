/*
 * Wraps an AMapNaviLocation behind the CaocaoNaviLocation interface, forwarding each accessor and
 * converting coordinates between CaocaoLatLng and NaviLatLng on the way in and out. Instances are
 * either empty and filled by setReal, or copied from another CaocaoNaviLocation into a new
 * AMapNaviLocation.
 */
package belvivo.sdk.map.amap.navi.model;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

public class ANaviLocation implements CaocaoNaviLocation<ANaviLocation, AMapNaviLocation> {

    /**
     * Wrapped location; null until the copying constructor or setReal sets it.
     */
    AMapNaviLocation mAmapNaviLocation;

    @Override
    public float getAccuracy() {
        return mAmapNaviLocation.getAccuracy();
    }

    @Override
    public Double getAltitude() {
        return mAmapNaviLocation.getAltitude();
    }

    @Override
    public float getBearing() {
        return mAmapNaviLocation.getBearing();
    }

    @Override
    public CaocaoLatLng getCoord() {
        // Builds a new CaocaoLatLng on each call, so changing the returned object does not alter
        // the wrapped coordinate.
        return new CaocaoLatLng(mAmapNaviLocation.getCoord().getLatitude(), mAmapNaviLocation.getCoord().getLongitude());
    }

    @Override
    public float getSpeed() {
        return mAmapNaviLocation.getSpeed();
    }

    @Override
    public Long getTime() {
        return mAmapNaviLocation.getTime();
    }

    @Override
    public boolean isMatchNaviPath() {
        return mAmapNaviLocation.isMatchNaviPath();
    }

    @Override
    public void setAccuracy(float accuracy) {
        mAmapNaviLocation.setAccuracy(accuracy);
    }

    @Override
    public void setAltitude(double altitude) {
        mAmapNaviLocation.setAltitude(altitude);
    }

    @Override
    public void setBearing(float bearing) {
        mAmapNaviLocation.setBearing(bearing);
    }

    @Override
    public void setCoord(CaocaoLatLng coord) {
        // Stores a new NaviLatLng built from the given latitude and longitude; coord must not be
        // null.
        mAmapNaviLocation.setCoord(new NaviLatLng(coord.getLat(), coord.getLng()));
    }

    @Override
    public void setSpeed(float speed) {
        mAmapNaviLocation.setSpeed(speed);
    }

    @Override
    public void setTime(long time) {
        mAmapNaviLocation.setTime(time);
    }

    /**
     * Leaves the wrapped location null, so setReal must come before any accessor.
     */
    public ANaviLocation(){}

    public ANaviLocation(CaocaoNaviLocation caocaoNaviLocation) {
        mAmapNaviLocation = new AMapNaviLocation();
        // Copies coordinate, altitude, time, speed, bearing and accuracy from the source; the
        // path-match flag is not copied.
        mAmapNaviLocation.setCoord(new NaviLatLng(caocaoNaviLocation.getCoord().getLat(), caocaoNaviLocation.getCoord().getLng()));
        mAmapNaviLocation.setAltitude(caocaoNaviLocation.getAltitude());
        mAmapNaviLocation.setTime(caocaoNaviLocation.getTime());
        mAmapNaviLocation.setSpeed(caocaoNaviLocation.getSpeed());
        mAmapNaviLocation.setBearing(caocaoNaviLocation.getBearing());
        mAmapNaviLocation.setAccuracy(caocaoNaviLocation.getAccuracy());
    }

    /**
     * 获取AMapNaviLocation
     */
    @Override
    public AMapNaviLocation getReal() {
        return mAmapNaviLocation;
    }

    @Override
    public ANaviLocation setReal(AMapNaviLocation aAmapNaviLocation) {
        mAmapNaviLocation = aAmapNaviLocation;
        return this;
    }

}
