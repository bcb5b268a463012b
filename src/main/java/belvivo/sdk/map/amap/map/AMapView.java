/*
 * Wraps an AMap SDK MapView behind the CaocaoMapView interface. setReal must be called first,
 * because the lifecycle, size and getReal methods forward to that view and would throw
 * NullPointerException on an unset field. The Bundle-only onCreate, onStart, onStop and
 * getMapAsync have empty bodies; only the Context overload of onCreate reaches the view.
 */
package belvivo.sdk.map.amap.map;

import android.content.Context;
import android.os.Bundle;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapView;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyCallback;

import com.amap.api.maps.MapView;

public class AMapView implements CaocaoMapView<AMapView, MapView> {
    private MapView mMapView;
    private CaocaoMap AMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Context context, Bundle mapOptions) {
        mMapView.onCreate(mapOptions);
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getMapAsync(CaocaoOnMapReadyCallback callback) {
    }

    @Override
    public int getHeight() {
        return mMapView.getHeight();
    }

    @Override
    public int getWidth() {
        return mMapView.getWidth();
    }

    @Override
    public MapView getReal() {
        return mMapView;
    }

    @Override
    public AMapView setReal(MapView delegate) {
        mMapView = delegate;
        return this;
    }

    @Override
    public CaocaoMap getMap() {
        // The AMap facade is built on the first call and the same instance is returned afterwards.
        if (null == AMap) {
            AMap = new AMap().setMapView(this);
        }
        return AMap;
    }

}
