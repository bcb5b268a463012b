/*
 * Shared contract for overlays placed at a single map point, and extended by CaocaoMarker. The
 * position can be given as a CaocaoLatLng or as a CaocaoPoint through setGeoPoint. The overlay
 * also carries a title, snippet, icon, rotation, visibility, an attached Object and an optional
 * CaocaoAnimation.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.adapter.map.animation.CaocaoAnimation;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoBasePointOverlay<D, T> extends IMapReal<D, T> {

    void setObject(Object object);

    String getId();

    void destroy();

    void setPosition(CaocaoLatLng latLng);

    CaocaoLatLng getPosition();

    /**
     * Takes the int-based CaocaoPoint as an alternative to setPosition with a CaocaoLatLng.
     */
    void setGeoPoint(CaocaoPoint geoPoint);

    void setTitle(String title);

    String getTitle();

    void setSnippet(String snippet);

    String getSnippet();

    boolean isVisible();

    void setIcon(CaocaoBitmapDescriptor caocaoBitmapDescriptor);

    void setAnimation(CaocaoAnimation animation);

    /**
     * Returns a boolean; setAnimation is where the CaocaoAnimation is supplied.
     */
    boolean startAnimation();

    boolean isInfoWindowEnable();

    void showInfoWindow();

    Object getObject();

    void setRotateAngle(float angle);

    float getRotateAngle();

    void setVisible(boolean visible);

    void remove();
}
