/*
 * Bridges AMap gesture callbacks to a CaocaoMapGestureListener by building an anonymous
 * AMapGestureListener that forwards each event to it. The same object also works the other way:
 * its own gesture methods delegate to whichever AMapGestureListener it holds, so calls can be
 * pushed into the AMap side. getReal exposes that held listener for registration with the map.
 * setReal replaces it, after which neither direction reaches the listener given to the
 * constructor.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoMapGestureListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoMapGestureMLListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.AMapGestureListener;

public class AAMapGestureListener
    implements CaocaoMapGestureMLListener<AAMapGestureListener, AMapGestureListener> {

  /**
   * Holds the AMap-side listener. The constructor builds it, or setReal swaps one in; it stays
   * null when the constructor receives null, so getReal then returns null.
   */
  private AMapGestureListener mAMapGestureListener;

  public AAMapGestureListener(CaocaoMapGestureListener gestureListener) {
    if (gestureListener == null) {
      return;
    }
    // Each override passes both float arguments through unchanged, with no conversion between
    // coordinate systems.
    mAMapGestureListener = new AMapGestureListener() {

      @Override
      public void onDoubleTap(float v, float v1) {
        gestureListener.onDoubleTap(v, v1);
      }

      @Override
      public void onDown(float v, float v1) {
        gestureListener.onDown(v, v1);
      }

      @Override
      public void onFling(float v, float v1) {
        gestureListener.onFling(v, v1);
      }

      @Override
      public void onLongPress(float v, float v1) {
        gestureListener.onLongPress(v, v1);
      }

      @Override
      public void onMapStable() {
        gestureListener.onMapStable();
      }

      @Override
      public void onScroll(float v, float v1) {
        gestureListener.onScroll(v, v1);
      }

      @Override
      public void onSingleTap(float v, float v1) {
        gestureListener.onSingleTap(v, v1);
      }

      @Override
      public void onUp(float v, float v1) {
        gestureListener.onUp(v, v1);
      }
    };
  }

  /**
   * Delegates to the held listener, so after setReal this reaches the replacement rather than the
   * constructor's listener.
   */
  @Override
  public void onDoubleTap(float v, float v1) {
    mAMapGestureListener.onDoubleTap(v, v1);
  }

  @Override
  public void onDown(float v, float v1) {
    mAMapGestureListener.onDown(v, v1);
  }

  @Override
  public void onFling(float v, float v1) {
    mAMapGestureListener.onFling(v, v1);
  }

  @Override
  public void onLongPress(float v, float v1) {
    mAMapGestureListener.onLongPress(v, v1);
  }

  @Override
  public void onMapStable() {
    mAMapGestureListener.onMapStable();
  }

  @Override
  public void onScroll(float v, float v1) {
    mAMapGestureListener.onScroll(v, v1);
  }

  @Override
  public void onSingleTap(float v, float v1) {
    mAMapGestureListener.onSingleTap(v, v1);
  }

  @Override
  public void onUp(float v, float v1) {
    mAMapGestureListener.onUp(v, v1);
  }

  @Override
  public void onMapClick(CaocaoLatLng latLng) {

  }

  @Override
  public void onMapLongClick(CaocaoLatLng latLng) {

  }

  @Override
  public AMapGestureListener getReal() {
    return mAMapGestureListener;
  }

  @Override
  public AAMapGestureListener setReal(AMapGestureListener aMapGestureListener) {
    mAMapGestureListener = aMapGestureListener;
    return this;
  }

}
