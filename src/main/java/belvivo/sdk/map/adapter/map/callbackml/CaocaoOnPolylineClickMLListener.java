/*
 * Listener told which CaocaoPolyline was clicked; its callback returns nothing, unlike the boolean
 * from onMarkerClick.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoOnPolylineClickMLListener<D, T> extends IMapReal<D, T> {

    void onPolylineClick(CaocaoPolyline polyline);
}
