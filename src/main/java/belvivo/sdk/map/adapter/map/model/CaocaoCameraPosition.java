/*
 * Camera state. Bearing, target, tilt and zoom can all be read, but only target and zoom have
 * setters, named target and zoom.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoCameraPosition<D, T> extends IMapReal<D, T> {

    float getBearing();

    CaocaoLatLng getTarget();

    float getTilt();

    float getZoom();

    void target(CaocaoLatLng latLng);

    void zoom(float zoom);
}
