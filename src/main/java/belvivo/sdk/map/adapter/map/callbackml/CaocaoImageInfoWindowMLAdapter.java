/*
 * Info window adapter that also supplies a long update time value.
 */
package belvivo.sdk.map.adapter.map.callbackml;

public interface CaocaoImageInfoWindowMLAdapter<D, T> extends CaocaoInfoWindowMLAdapter<D, T> {


    long getInfoWindowUpdateTime();

}
