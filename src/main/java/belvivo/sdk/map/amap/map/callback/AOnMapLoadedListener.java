/*
 * Wraps a CaocaoOnMapLoadedListener in an AMap.OnMapLoadedListener that relays the single load
 * event. onMapLoaded on this object calls into the held AMap listener. getReal exposes that
 * listener for registration, and setReal swaps it and returns this.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMapLoadedMLListener;

import com.amap.api.maps.AMap;

public class AOnMapLoadedListener
    implements CaocaoOnMapLoadedMLListener<AOnMapLoadedListener, AMap.OnMapLoadedListener> {

  /**
   * Left null when the constructor gets a null listener, so getReal then returns null.
   */
  private AMap.OnMapLoadedListener mOnMapLoadedListener;

  public AOnMapLoadedListener(CaocaoOnMapLoadedListener onMapLoadedListener) {
    if(onMapLoadedListener == null){
      return;
    }
    mOnMapLoadedListener = new AMap.OnMapLoadedListener() {
      @Override
      public void onMapLoaded() {
        onMapLoadedListener.onMapLoaded();
      }
    };
  }

  @Override
  public void onMapLoaded() {
    mOnMapLoadedListener.onMapLoaded();
  }

  @Override
  public AMap.OnMapLoadedListener getReal() {
    return mOnMapLoadedListener;
  }

  @Override
  public AOnMapLoadedListener setReal(AMap.OnMapLoadedListener onMapLoadedListener) {
    mOnMapLoadedListener = onMapLoadedListener;
    return this;
  }
}
