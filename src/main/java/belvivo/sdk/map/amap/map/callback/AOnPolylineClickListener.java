/*
 * Connects AMap polyline clicks to a CaocaoOnPolylineClickListener by wrapping each Polyline in a
 * new APolyline before forwarding it. Calls on this object go the other way: they unwrap a
 * CaocaoPolyline via getReal and pass the AMap Polyline to the held listener. getReal hands that
 * listener to the map, and setReal replaces it.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnPolylineClickMLListener;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.amap.map.model.APolyline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polyline;

public class AOnPolylineClickListener
    implements CaocaoOnPolylineClickMLListener<AOnPolylineClickListener, AMap.OnPolylineClickListener> {

  private AMap.OnPolylineClickListener mOnPolylineClickListener;

  public AOnPolylineClickListener(CaocaoOnPolylineClickListener onPolylineClickListener) {
    if (onPolylineClickListener == null) {
      return;
    }
    mOnPolylineClickListener = new AMap.OnPolylineClickListener() {
      @Override
      public void onPolylineClick(Polyline polyline) {
        onPolylineClickListener.onPolylineClick(new APolyline().setReal(polyline));
      }
    };
  }


  @Override
  public void onPolylineClick(CaocaoPolyline caocaoPolyline) {
    // A null polyline is dropped here, so nothing reaches the held listener; the marker wrapper
    // has no such check.
    if(caocaoPolyline != null){
      // The cast requires getReal to yield an AMap Polyline; any other type throws
      // ClassCastException.
      mOnPolylineClickListener.onPolylineClick((Polyline) caocaoPolyline.getReal());
    }
  }

  @Override
  public AMap.OnPolylineClickListener getReal() {
    return mOnPolylineClickListener;
  }

  @Override
  public AOnPolylineClickListener setReal(AMap.OnPolylineClickListener onPolylineClickListener) {
    mOnPolylineClickListener = onPolylineClickListener;
    return this;
  }
}
