/*
 * Contract for a navigation position fix: coordinate, accuracy, altitude, bearing, speed, time,
 * and whether it matched the path.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoNaviLocation<D, T> extends IMapReal<D, T> {

    boolean isMatchNaviPath();

    float getAccuracy();

    /**
     * Altitude and time are read as boxed Double and Long, which may be null, while their setters
     * take primitives.
     */
    Double getAltitude();

    float getBearing();

    CaocaoLatLng getCoord();

    float getSpeed();

    Long getTime();

    void setAccuracy(float accuracy);

    void setAltitude(double altitude);

    void setBearing(float bearing);

    void setCoord(CaocaoLatLng coord);

    void setSpeed(float speed);

    void setTime(long time);

}
