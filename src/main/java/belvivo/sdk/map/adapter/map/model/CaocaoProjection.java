/*
 * Converts between screen and map. fromScreenLocation and toScreenLocation convert between an
 * Android Point and a CaocaoLatLng. getMapBounds takes a point and a zoom level, and
 * getVisibleRegion reports the visible area.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Point;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoProjection<D, T> extends IMapReal<D, T> {

    CaocaoLatLng fromScreenLocation(Point point);

    CaocaoLatLngBounds getMapBounds(CaocaoLatLng latLng, float zoomLevel);

    Point toScreenLocation(CaocaoLatLng latLng);

    CaocaoVisibleRegion getVisibleRegion();
}
