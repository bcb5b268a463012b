/*
 * Unlike CaocaoOnMapReadyCallback, this reports readiness as a boolean rather than a CaocaoMap.
 */
package belvivo.sdk.map.adapter.map.callback;

public interface CaocaoOnMapReadyListener {

    void onMapReady(boolean ready);
}
