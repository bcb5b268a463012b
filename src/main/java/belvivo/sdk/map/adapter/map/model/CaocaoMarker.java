/*
 * Marker on the map. On top of CaocaoBasePointOverlay it adds showing and hiding the info window,
 * a removal check, anchors, clickability, alpha, z-index and a store of extras keyed by tag.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoMarker<D, T> extends CaocaoBasePointOverlay<D, T>, IMapReal<D, T> {

    boolean isInfoWindowShown();

    void hideInfoWindow();

    void showInfoWindow();

    boolean isRemoved();

    void setInfoWindowAnchor(float infoWindowAnchorU, float infoWindowAnchorV);

    void setClickable(boolean clickable);

    void setAlpha(float alpha);

    void setAnchor(float anchorU, float anchorV);

    void setZIndex(float zIndex);

    void setIcon(CaocaoBitmapDescriptor icon);

    /**
     * Stores a value under a tag, which getExtra reads back.
     */
    void putExtra(String tag, Object v);

    Object getExtra(String tag);
}
