/*
 * Receives raw gestures as x and y floats, map clicks as CaocaoLatLng positions, and onMapStable
 * with no arguments; implementers must write all ten methods, since none has a default.
 */
package belvivo.sdk.map.adapter.map.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoMapGestureListener {

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onSingleTap(float x, float y);

    void onDoubleTap(float x, float y);

    void onLongPress(float x, float y);

    void onScroll(float x, float y);

    void onFling(float x, float y);

    void onMapStable();

    void onMapClick(CaocaoLatLng caocaoLatLng);

    void onMapLongClick(CaocaoLatLng caocaoLatLng);
}
