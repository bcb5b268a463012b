/*
 * Adapts either a CaocaoInfoWindowAdapter or a CaocaoImageInfoWindowAdapter to AMap's info window
 * interface and stores the result in one AMap.InfoWindowAdapter field. The image variant fits that
 * field because AMap.ImageInfoWindowAdapter is assignable to it. Calls from AMap wrap each raw
 * Marker in a new AMarker before passing it on. Calls on this object go the other way: they unwrap
 * a CaocaoMarker with getReal and hand the Marker to the held AMap adapter.
 */
package belvivo.sdk.map.amap.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoInfoWindowMLAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.AMarker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class AInfoWindowAdapter implements
    CaocaoInfoWindowMLAdapter<AInfoWindowAdapter, AMap.InfoWindowAdapter> {

  private AMap.InfoWindowAdapter mInfoWindowAdapter;

  /**
   * Java chooses between the two constructors by the argument's static type, so a bare null
   * literal needs a cast to pick one.
   */
  public AInfoWindowAdapter(final CaocaoInfoWindowAdapter adapter) {
    if (adapter == null) {
      return;
    }
    mInfoWindowAdapter = new AMap.InfoWindowAdapter() {
      @Override
      public View getInfoContents(Marker marker) {
        return adapter.getInfoContents(new AMarker().setReal(marker));
      }

      @Override
      public View getInfoWindow(Marker marker) {
        return adapter.getInfoWindow(new AMarker().setReal(marker));
      }
    };
  }

  @Override
  public View getInfoContents(CaocaoMarker caocaoMarker) {
    // The cast requires caocaoMarker.getReal() to return an AMap Marker; any other object makes it
    // throw ClassCastException.
    return mInfoWindowAdapter.getInfoContents((Marker) caocaoMarker.getReal());
  }

  @Override
  public View getInfoWindow(CaocaoMarker caocaoMarker) {
    return mInfoWindowAdapter.getInfoWindow((Marker) caocaoMarker.getReal());
  }

  @Override
  public AMap.InfoWindowAdapter getReal() {
    return mInfoWindowAdapter;
  }

  @Override
  public AInfoWindowAdapter setReal(final AMap.InfoWindowAdapter infoWindowAdapter) {
    mInfoWindowAdapter = infoWindowAdapter;
    return this;
  }


  public AInfoWindowAdapter(final CaocaoImageInfoWindowAdapter adapter) {
    if (adapter == null) {
      return;
    }
    // Adds getInfoWindowUpdateTime to the two view callbacks and forwards the adapter's value
    // unchanged.
    mInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {
      @Override
      public View getInfoContents(Marker marker) {
        return adapter.getInfoContents(new AMarker().setReal(marker));
      }

      @Override
      public View getInfoWindow(Marker marker) {
        return adapter.getInfoWindow(new AMarker().setReal(marker));
      }

      @Override
      public long getInfoWindowUpdateTime() {
        return adapter.getInfoWindowUpdateTime();
      }
    };
  }

}
