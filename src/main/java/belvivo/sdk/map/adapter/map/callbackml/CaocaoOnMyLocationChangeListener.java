/*
 * Listener for location changes that is passed a UXLocation; unlike the other callbacks here, it
 * does not extend IMapReal.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.model.UXLocation;

public interface CaocaoOnMyLocationChangeListener {

    void onMyLocationChange(UXLocation tencentMapLocation);

}
