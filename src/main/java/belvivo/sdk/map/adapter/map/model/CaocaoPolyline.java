/*
 * Polyline handle whose point list can be read and replaced, with control of visibility, removal
 * and z-index.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public interface CaocaoPolyline<D, T> extends IMapReal<D, T> {

    List<CaocaoLatLng> getPoints();

    void setPoints(List<CaocaoLatLng> points);

    boolean isVisible();

    void setVisible(boolean visible);

    void remove();

    void setZIndex(float zIndex);
}
