/*
 * Adapter asked for Android Views for a marker, one through getInfoWindow for the window itself
 * and one through getInfoContents for what goes inside.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoInfoWindowMLAdapter<D, T> extends IMapReal<D, T> {

    View getInfoWindow(CaocaoMarker marker);

    View getInfoContents(CaocaoMarker marker);
}
