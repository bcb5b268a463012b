/*
 * Listener with one callback, called when the map has loaded.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoOnMapLoadedMLListener<D, T> extends IMapReal<D, T> {

    void onMapLoaded();

}
