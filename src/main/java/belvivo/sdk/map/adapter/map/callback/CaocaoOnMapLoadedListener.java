/*
 * A single callback without arguments, for when the map has loaded.
 */
package belvivo.sdk.map.adapter.map.callback;

public interface CaocaoOnMapLoadedListener {

    void onMapLoaded();
}
