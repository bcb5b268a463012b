/*
 * Called with the CaocaoPolyline that was clicked; it returns nothing.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;

public interface CaocaoOnPolylineClickListener {
    void onPolylineClick(CaocaoPolyline polyline);
}
