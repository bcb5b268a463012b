/*
 * Supplies Android Views for a marker's info window, one for the whole window and one for its
 * contents, each given the marker.
 */
package belvivo.sdk.map.adapter.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

public interface CaocaoInfoWindowAdapter {

    View getInfoWindow(CaocaoMarker caocaoMarker);

    View getInfoContents(CaocaoMarker caocaoMarker);
}
