/*
 * Wraps a CaocaoImageInfoWindowAdapter in an AMap.ImageInfoWindowAdapter, so AMap can ask it for
 * info window views and an update time. Each AMap Marker passed in is wrapped in a new AMarker
 * before it reaches the adapter, so the adapter works only with the wrapper type. getReal returns
 * the AMap-side adapter to register with the map, and setReal replaces it and returns this.
 */
package belvivo.sdk.map.amap.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoImageInfoWindowMLAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.AMarker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class AImageInfoWindowAdapter
    implements CaocaoImageInfoWindowMLAdapter<AImageInfoWindowAdapter, AMap.ImageInfoWindowAdapter> {

  private AMap.ImageInfoWindowAdapter mImageInfoWindowAdapter;

  public AImageInfoWindowAdapter(CaocaoImageInfoWindowAdapter adapter) {
    if (adapter == null) {
      return;
    }
    mImageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {
      @Override
      public View getInfoContents(Marker marker) {
        // A fresh AMarker is created on every call, so two calls for the same marker give
        // different wrapper objects.
        return adapter.getInfoContents(new AMarker().setReal(marker));
      }

      @Override
      public View getInfoWindow(Marker marker) {
        return adapter.getInfoWindow(new AMarker().setReal(marker));
      }

      @Override
      public long getInfoWindowUpdateTime() {
        // The value is passed through as is, with no unit conversion or default applied here.
        return adapter.getInfoWindowUpdateTime();
      }
    };
  }

  @Override
  public AMap.ImageInfoWindowAdapter getReal() {
    return mImageInfoWindowAdapter;
  }

  @Override
  public AImageInfoWindowAdapter setReal(AMap.ImageInfoWindowAdapter imageInfoWindowAdapter) {
    mImageInfoWindowAdapter = imageInfoWindowAdapter;
    return this;
  }

  @Override
  public View getInfoContents(CaocaoMarker caocaoMarker) {
    return null;
  }

  @Override
  public View getInfoWindow(CaocaoMarker caocaoMarker) {
    return null;
  }

  @Override
  public long getInfoWindowUpdateTime() {
    return 0;
  }
}
