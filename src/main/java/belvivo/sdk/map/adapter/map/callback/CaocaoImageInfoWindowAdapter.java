/*
 * Adds to CaocaoInfoWindowAdapter a single long value, returned by getInfoWindowUpdateTime.
 */
package belvivo.sdk.map.adapter.map.callback;

public interface CaocaoImageInfoWindowAdapter extends CaocaoInfoWindowAdapter {

    long getInfoWindowUpdateTime();
}
