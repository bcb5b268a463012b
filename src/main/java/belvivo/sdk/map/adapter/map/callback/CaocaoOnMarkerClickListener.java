/*
 * Called for a marker click with that marker; its boolean result goes back to the caller.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

public interface CaocaoOnMarkerClickListener {

    boolean onMarkerClick(CaocaoMarker caocaoMarker);
}
