/*
 * Polygon handle that can be removed and tested for whether it contains a CaocaoLatLng.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoPolygon<D, T> extends IMapReal<D, T> {
    void remove();

    boolean contains(CaocaoLatLng latLng);
}
