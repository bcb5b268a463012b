/*
 * Polyline builder with chainable setters, each returning CaocaoPolylineOptions, for points,
 * width, color, visibility, z-index, textures, join type and gradient.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public interface CaocaoPolylineOptions<D, T> extends IMapReal<D, T> {

    CaocaoPolylineOptions add(CaocaoLatLng point);

    /**
     * Varargs form of add, beside add for a single point and addAll for an Iterable.
     */
    CaocaoPolylineOptions add(CaocaoLatLng... points);

    CaocaoPolylineOptions addAll(Iterable<CaocaoLatLng> points);

    CaocaoPolylineOptions width(float width);

    CaocaoPolylineOptions color(int color);

    CaocaoPolylineOptions visible(boolean visible);

    CaocaoPolylineOptions zIndex(float zIndex);

    CaocaoPolylineOptions setCustomTexture(CaocaoBitmapDescriptor bitmapDescriptor);

    CaocaoPolylineOptions setCustomTextureList(List<CaocaoBitmapDescriptor> list);

    /**
     * A boolean switch for texture use, set apart from the texture setters around it.
     */
    CaocaoPolylineOptions setUseTexture(boolean useTexture);

    /**
     * Takes a list of Integer indexes, separate from the bitmap list given to
     * setCustomTextureList.
     */
    CaocaoPolylineOptions setCustomTextureIndex(List<Integer> index);

    CaocaoPolylineOptions lineJoinType(LineJoinType lineJoinType);

    CaocaoPolylineOptions useGradient(boolean useGradient);

    /**
     * Join styles accepted by lineJoinType: bevel, miter or round.
     */
    enum LineJoinType {
        LineJoinBevel,
        LineJoinMiter,
        LineJoinRound
    }
}
