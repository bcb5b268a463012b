/*
 * Listener for map gestures. Most callbacks report screen x and y for down, up, single tap, double
 * tap and long press. Scroll and fling report distances and velocities instead, while click and
 * long click report a map coordinate.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoMapGestureMLListener<D, T> extends IMapReal<D, T> {

    void onDown(float x, float y);

    //地图滑动停止回调
    void onMapStable();

    void onUp(float x, float y);

    void onSingleTap(float x, float y);

    void onDoubleTap(float x, float y);

    /**
     * The two floats are X and Y distances, not a position on screen.
     */
    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onFling(float velocityX, float velocityY);

    /**
     * Gives the clicked spot as a CaocaoLatLng rather than as screen x and y.
     */
    void onMapClick(CaocaoLatLng tencentLatLng);

    void onMapLongClick(CaocaoLatLng tencentLatLng);
}
