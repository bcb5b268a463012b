/*
 * Builder for markers; each setter returns CaocaoMarkerOptions so calls can chain. It covers
 * position, anchor, one or several icons, info-window anchor, period, title, snippet and
 * visibility.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;

public interface CaocaoMarkerOptions<D, T> extends IMapReal<D, T> {

    CaocaoMarkerOptions position(CaocaoLatLng latLng);

    CaocaoMarkerOptions anchor(float anU, float anV);

    CaocaoMarkerOptions icon(CaocaoBitmapDescriptor icon);

    /**
     * Takes a list of icons, beside icon for a single one.
     */
    CaocaoMarkerOptions icons(ArrayList<CaocaoBitmapDescriptor> icons);

    ArrayList<CaocaoMarkerOptions> getIcons();

    CaocaoMarkerOptions infoWindowAnchor(float infoWindowAnchorU, float infoWindowAnchorV);

    CaocaoMarkerOptions period(int period);

    CaocaoMarkerOptions title(String title);

    CaocaoMarkerOptions snippet(String snippet);

    CaocaoMarkerOptions visible(boolean visibility);
}
