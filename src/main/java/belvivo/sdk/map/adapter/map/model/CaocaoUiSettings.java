/*
 * Map UI switches: one toggle for all gestures and others for each kind, plus logo position and
 * margins, the my-location button, scale and zoom controls, zoom centering and the toolbar.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoUiSettings<D, T> extends IMapReal<D, T> {
    void setAllGesturesEnabled(boolean enabled);

    void setZoomGesturesEnabled(boolean enabled);

    void setScrollGesturesEnabled(boolean enabled);

    void setTiltGesturesEnabled(boolean enabled);

    void setRotateGesturesEnabled(boolean enabled);

    /**
     * The position is a plain int, which getLogoPosition reads back.
     */
    void setLogoPosition(int position);

    void setMyLocationButtonEnabled(boolean enabled);

    void setScaleControlsEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setLogoLeftMargin(int leftMargin);

    void setLogoBottomMargin(int margin);

    void setZoomInByScreenCenter(boolean screenCenter);

    /**
     * Paired with isGestureScaleByMapCenter, the only boolean getter here.
     */
    void setGestureScaleByMapCenter(boolean gestureScaleByMapCenter);

    void setZoomPosition(int zoomPosition);

    void setMapToolbarEnabled(boolean enable);

    boolean isGestureScaleByMapCenter();

    int getLogoPosition();
}
