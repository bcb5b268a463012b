/*
 * Listener told which CaocaoMarker's info window closed, passed as its single argument.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoInfoWindowCloseMLListener<D, T> extends IMapReal<D, T> {

    void onInfoWindowClose(CaocaoMarker marker);

}
