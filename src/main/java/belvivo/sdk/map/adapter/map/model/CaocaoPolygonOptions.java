/*
 * Polygon builder. Vertices are added one at a time or from any Iterable, then stroke width,
 * stroke color and fill color are set, and each call returns the options.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoPolygonOptions<D, T> extends IMapReal<D, T> {

    CaocaoPolygonOptions add(CaocaoLatLng point);

    CaocaoPolygonOptions addAll(Iterable<CaocaoLatLng> points);

    CaocaoPolygonOptions strokeWidth(float width);

    CaocaoPolygonOptions strokeColor(int color);

    CaocaoPolygonOptions fillColor(int color);
}
