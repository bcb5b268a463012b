/*
 * Receives raw Android MotionEvent objects for touches on the map.
 */
package belvivo.sdk.map.adapter.map.callback;

import android.view.MotionEvent;

public interface CaocaoOnMapTouchListener {

    void onTouch(MotionEvent motionEvent);
}
