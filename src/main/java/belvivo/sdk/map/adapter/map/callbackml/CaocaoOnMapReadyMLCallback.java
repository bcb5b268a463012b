/*
 * Callback handed the CaocaoMap when it is ready, giving the receiver the map to work with.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoOnMapReadyMLCallback<D, T> extends IMapReal<D, T> {

    void onMapReady(CaocaoMap map);

}
