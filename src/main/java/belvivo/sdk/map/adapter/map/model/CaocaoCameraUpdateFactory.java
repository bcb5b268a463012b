/*
 * Factory that builds CaocaoCameraUpdate values to move to a point, to a point with a zoom, to a
 * zoom alone, or to fit a CaocaoLatLngBounds with padding.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoCameraUpdateFactory<D, T> extends IMapReal<D, T> {
    CaocaoCameraUpdate changeLatLng(CaocaoLatLng latLng);

    CaocaoCameraUpdate newLatLngZoom(CaocaoLatLng latLng, float zoom);

    CaocaoCameraUpdate newLatLngBounds(CaocaoLatLngBounds bounds, int padding);

    /**
     * This four-int overload takes left, top and right padding only; newLatLngBoundsRect adds
     * bottom.
     */
    CaocaoCameraUpdate newLatLngBounds(CaocaoLatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight);

    CaocaoCameraUpdate newLatLngBoundsRect(CaocaoLatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    CaocaoCameraUpdate zoomTo(float zoom);
}
