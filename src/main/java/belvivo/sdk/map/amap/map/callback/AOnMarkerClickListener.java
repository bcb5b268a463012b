/*
 * Connects AMap marker clicks to a CaocaoOnMarkerClickListener. Each clicked Marker is wrapped in
 * a new AMarker, and the adapter's boolean goes back to AMap unchanged. In the other direction,
 * onMarkerClick on this object unwraps the CaocaoMarker with getReal and passes the Marker to the
 * held AMap listener. getReal and setReal expose and replace that listener.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMarkerClickMLListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.AMarker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class AOnMarkerClickListener
    implements CaocaoOnMarkerClickMLListener<AOnMarkerClickListener, AMap.OnMarkerClickListener> {

  private AMap.OnMarkerClickListener mOnMarkerClickListener;

  public AOnMarkerClickListener(final CaocaoOnMarkerClickListener onMarkerClickListener) {
    if (onMarkerClickListener == null) {
      return;
    }
    mOnMarkerClickListener = new AMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        // The returned boolean tells AMap whether the click was handled, so the adapter listener
        // decides this directly.
        return onMarkerClickListener.onMarkerClick(new AMarker().setReal(marker));
      }
    };
  }


  @Override
  public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
    // The cast requires getReal to return an AMap Marker; any other type throws
    // ClassCastException.
    return mOnMarkerClickListener.onMarkerClick((Marker) caocaoMarker.getReal());
  }

  @Override
  public AMap.OnMarkerClickListener getReal() {
    return mOnMarkerClickListener;
  }

  @Override
  public AOnMarkerClickListener setReal(AMap.OnMarkerClickListener onMarkerClickListener) {
    mOnMarkerClickListener = onMarkerClickListener;
    return this;
  }
}
