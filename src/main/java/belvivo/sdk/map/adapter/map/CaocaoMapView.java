/*
 * Map view abstraction that the fragment drives: it exposes the underlying view, supplies the map
 * either directly or asynchronously, and receives each forwarded lifecycle call, with two create
 * variants chosen by map type.
 */
package belvivo.sdk.map.adapter.map;

import android.content.Context;
import android.os.Bundle;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyCallback;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoMapView<D, T> extends IMapReal<D, T> {
    void getMapAsync(CaocaoOnMapReadyCallback callback);

    CaocaoMap getMap();

    void onCreate(Bundle savedInstanceState);

    void onCreate(Context context, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    int getWidth();

    int getHeight();
}
