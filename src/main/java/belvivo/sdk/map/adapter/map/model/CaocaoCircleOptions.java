/*
 * Circle settings with chainable setters, each returning CaocaoCircleOptions, and matching getters
 * for center, radius, stroke, fill, z-index and visibility.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoCircleOptions<D, T> extends IMapReal<D, T> {

    CaocaoCircleOptions center(CaocaoLatLng latLng);

    /**
     * The radius is a double, while stroke width and z-index are floats.
     */
    CaocaoCircleOptions radius(double radius);

    CaocaoCircleOptions strokeWidth(float strokeWidth);

    CaocaoCircleOptions strokeColor(int strokeColor);

    CaocaoCircleOptions fillColor(int fillColor);

    CaocaoCircleOptions visible(boolean visible);

    CaocaoCircleOptions zIndex(float zIndex);

    CaocaoLatLng getCenter();

    double getRadius();

    float getStrokeWidth();

    int getStrokeColor();

    int getFillColor();

    float getZIndex();

    boolean isVisible();
}
