/*
 * Turns AMap camera events into CaocaoOnCameraChangeListener calls. The anonymous
 * AMap.OnCameraChangeListener built in the constructor wraps each CameraPosition in a new
 * ACameraPosition and forwards both the in-progress and the finish events. Data flows only from
 * AMap to the adapter: the adapter-side camera methods on this class have empty bodies. getReal
 * returns the AMap listener to register with the map, and setReal replaces it.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnCameraChangeMLListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.amap.map.model.ACameraPosition;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

public class AOnCameraChangeListener
    implements CaocaoOnCameraChangeMLListener<AOnCameraChangeListener, AMap.OnCameraChangeListener> {

  private AMap.OnCameraChangeListener mOnCameraChangeListener;

  public AOnCameraChangeListener(CaocaoOnCameraChangeListener onCameraChangeListener) {
    if (onCameraChangeListener == null) {
      return;
    }
    mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition position) {
        // Each event gets its own ACameraPosition wrapper around the position AMap supplied.
        onCameraChangeListener.onCameraChange(new ACameraPosition().setReal(position));
      }

      @Override
      public void onCameraChangeFinish(CameraPosition position) {
        // This is the one path by which the settled position reaches the adapter listener.
        onCameraChangeListener.onCameraChangeFinish(new ACameraPosition().setReal(position));
      }
    };
  }

  @Override
  public void onCameraChange(CaocaoCameraPosition position) {

  }

  @Override
  public void onCameraChangeFinish(CaocaoCameraPosition position) {

  }

  @Override
  public void onCameraIdle() {

  }

  @Override
  public void onCameraMove() {

  }

  @Override
  public void onCameraMoveCanceled() {

  }

  @Override
  public void onCameraMoveStarted(int i) {

  }

  @Override
  public AMap.OnCameraChangeListener getReal() {
    return mOnCameraChangeListener;
  }

  @Override
  public AOnCameraChangeListener setReal(AMap.OnCameraChangeListener onCameraChangeListener) {
    mOnCameraChangeListener = onCameraChangeListener;
    return this;
  }
}
