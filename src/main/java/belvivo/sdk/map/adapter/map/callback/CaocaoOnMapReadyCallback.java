/*
 * Receives the CaocaoMap instance; createOnMapReadyCallback converts it into its callbackml form.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.CaocaoMap;

public interface CaocaoOnMapReadyCallback {
    void onMapReady(CaocaoMap caocaoMap);
}
