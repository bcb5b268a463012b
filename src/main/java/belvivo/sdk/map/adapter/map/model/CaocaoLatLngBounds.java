/*
 * Lat/lng bounds with a containment test; the nested Builder collects points with include and
 * produces the bounds with build.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoLatLngBounds<D, T> extends IMapReal<D, T> {

    boolean contains(CaocaoLatLng caocaoLatLng);

    interface Builder {

        Builder include(CaocaoLatLng point);

        CaocaoLatLngBounds build();
    }
}
