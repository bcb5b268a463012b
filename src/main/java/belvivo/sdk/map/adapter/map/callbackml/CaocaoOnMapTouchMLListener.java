/*
 * Listener handed raw Android MotionEvent objects from touches on the map.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import android.view.MotionEvent;

import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoOnMapTouchMLListener<D, T> extends IMapReal<D, T> {

    void onTouch(MotionEvent motionEvent);
}
