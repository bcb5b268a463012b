/*
 * Forwards AMap map touch events to a CaocaoOnMapTouchListener, handing over the same Android
 * MotionEvent instance without copying or translating it. onTouch on this object delegates to the
 * held AMap listener, which getReal exposes and setReal replaces.
 */
package belvivo.sdk.map.amap.map.callback;

import android.view.MotionEvent;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMapTouchMLListener;

import com.amap.api.maps.AMap;

public class AOnMapTouchListener
    implements CaocaoOnMapTouchMLListener<AOnMapTouchListener, AMap.OnMapTouchListener> {

  /**
   * Null when the object is built with a null listener; setReal can supply one later and returns
   * this.
   */
  private AMap.OnMapTouchListener mOnMapTouchListener;

  public AOnMapTouchListener(CaocaoOnMapTouchListener onMapTouchListener) {
    if (onMapTouchListener == null) {
      return;
    }
    mOnMapTouchListener = new AMap.OnMapTouchListener() {
      @Override
      public void onTouch(MotionEvent motionEvent) {
        onMapTouchListener.onTouch(motionEvent);
      }
    };
  }

  @Override
  public void onTouch(MotionEvent motionEvent) {
    mOnMapTouchListener.onTouch(motionEvent);
  }

  @Override
  public AMap.OnMapTouchListener getReal() {
    return mOnMapTouchListener;
  }

  @Override
  public AOnMapTouchListener setReal(AMap.OnMapTouchListener onMapTouchListener) {
    mOnMapTouchListener = onMapTouchListener;
    return this;
  }
}
