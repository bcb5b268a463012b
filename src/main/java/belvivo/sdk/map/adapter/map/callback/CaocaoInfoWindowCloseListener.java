/*
 * Notified with the CaocaoMarker whose info window closed.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

public interface CaocaoInfoWindowCloseListener {

    void onInfoWindowClose(CaocaoMarker caocaoMarker);
}
