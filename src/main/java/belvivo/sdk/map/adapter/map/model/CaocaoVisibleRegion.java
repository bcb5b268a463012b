/*
 * Visible area given as four corner points, far and near, left and right, plus a
 * CaocaoLatLngBounds.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoVisibleRegion<D, T> extends IMapReal<D, T> {

    CaocaoLatLng getFarLeft();

    CaocaoLatLng getFarRight();

    CaocaoLatLng getNearLeft();

    CaocaoLatLng getNearRight();

    CaocaoLatLngBounds getLatLngBounds();
}
