/*
 * Implements the Caocao map interface on top of an AMap com.amap.api.maps.AMap instance.
 * setMapView (or setReal) must run first, because every other method calls straight into the map
 * field. setMapView unwraps the Caocao view into an AMap MapView and takes its map. Inputs arrive
 * as Caocao wrappers whose getReal() is cast to the matching AMap type, and results are wrapped in
 * the A-prefixed model classes. Listener setters wrap the Caocao callback in an A-prefixed adapter
 * and register that adapter's getReal(); a few calls only log or do nothing.
 */
package belvivo.sdk.map.amap.map;

import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapView;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowCloseListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoMapGestureListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlayOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.amap.map.callback.AAMapGestureListener;
import belvivo.sdk.map.amap.map.callback.ACameraUpdateCallback;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.callback.AOnCameraChangeListener;
import belvivo.sdk.map.amap.map.callback.AOnMapLoadedListener;
import belvivo.sdk.map.amap.map.callback.AOnMapTouchListener;
import belvivo.sdk.map.amap.map.callback.AOnMarkerClickListener;
import belvivo.sdk.map.amap.map.callback.AOnPolylineClickListener;
import belvivo.sdk.map.amap.map.model.ACameraPosition;
import belvivo.sdk.map.amap.map.model.ACircle;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.map.model.AMultiPointOverlay;
import belvivo.sdk.map.amap.map.model.APolygon;
import belvivo.sdk.map.amap.map.model.APolyline;
import belvivo.sdk.map.amap.map.model.AProjection;
import belvivo.sdk.map.amap.map.model.AUiSettings;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements CaocaoMap<AMap, com.amap.api.maps.AMap> {

    /**
     * The wrapped map; null until setMapView or setReal runs, and every delegating method below
     * dereferences it.
     */
    private com.amap.api.maps.AMap AMap;
    /**
     * The AMap view unwrapped from the Caocao view; only setMapView writes it.
     */
    private MapView                    AMapView;
    /**
     * Kept so that getMapView returns the same Caocao wrapper the caller passed to setMapView.
     */
    private CaocaoMapView              mMapView;

    @Override
    public CaocaoCircle addCircle(CaocaoCircleOptions caocao_circleOptions) {
        // The cast throws ClassCastException when the wrapper holds anything but AMap
        // CircleOptions; every add and camera method below uses the same cast pattern.
        CircleOptions circleOptions = (CircleOptions) caocao_circleOptions.getReal();
        Circle circle = AMap.addCircle(circleOptions);
        // Only circles get this null check; addMarker, addPolygon, addPolyline and
        // addMultiPointOverlay wrap whatever AMap returns.
        if (circle == null) {
            return null;
        }
        return new ACircle().setReal(circle);
    }

    @Override
    public CaocaoMarker addMarker(CaocaoMarkerOptions caocao_markerOptions) {
        MarkerOptions markerOptions = (MarkerOptions) caocao_markerOptions.getReal();
        Marker marker = AMap.addMarker(markerOptions);
        return new AMarker().setReal(marker);
    }

    @Override
    public ArrayList<CaocaoMarker> addMarkers(ArrayList<CaocaoMarkerOptions> caocao_markerOptionsList, boolean moveToCenter) {
        // Null and empty input both return null rather than an empty list, and AMap is not called.
        if (caocao_markerOptionsList == null || caocao_markerOptionsList.size() == 0) {
            return null;
        }
        ArrayList<MarkerOptions> defaultList = new ArrayList<>();
        for (CaocaoMarkerOptions option : caocao_markerOptionsList) {
            MarkerOptions markerOptions = (MarkerOptions) option.getReal();
            defaultList.add(markerOptions);
        }

        // moveToCenter is handed to AMap unchanged.
        ArrayList<Marker> markers = AMap.addMarkers(defaultList, moveToCenter);
        // An empty AMap result is also reported as null, so a caller gets null both for no input
        // and for no markers added.
        if (markers == null || markers.size() == 0) {
            return null;
        }
        ArrayList<CaocaoMarker> caocaoMarkers = new ArrayList<>();
        // The output keeps AMap's order, with one new AMarker per returned marker.
        for (Marker marker : markers) {
            caocaoMarkers.add(new AMarker().setReal(marker));
        }
        return caocaoMarkers;
    }

    @Override
    public CaocaoMultiPointOverlay addMultiPointOverlay(CaocaoMultiPointOverlayOptions caocao_overlayOptions) {
        MultiPointOverlayOptions overlayOptions = (MultiPointOverlayOptions) caocao_overlayOptions.getReal();
        MultiPointOverlay overlay = AMap.addMultiPointOverlay(overlayOptions);
        return new AMultiPointOverlay().setReal(overlay);
    }

    @Override
    public CaocaoPolygon addPolygon(CaocaoPolygonOptions caocao_polygonOptions) {
        PolygonOptions polygonOptions = (PolygonOptions) caocao_polygonOptions.getReal();
        Polygon polygon = AMap.addPolygon(polygonOptions);
        return new APolygon().setReal(polygon);
    }

    @Override
    public CaocaoPolyline addPolyline(CaocaoPolylineOptions caocao_polylineOptions) {
        PolylineOptions polylineOptions = (PolylineOptions) caocao_polylineOptions.getReal();
        Polyline polyline = AMap.addPolyline(polylineOptions);
        return new APolyline().setReal(polyline);
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate caocao_cameraUpdate) {
        CameraUpdate cameraUpdate = (CameraUpdate) caocao_cameraUpdate.getReal();
        AMap.animateCamera(cameraUpdate);
    }

    @Override
    public void clear() {
        AMap.clear();
    }

    @Override
    public CaocaoCameraPosition getCameraPosition() {
        CameraPosition cameraPosition = AMap.getCameraPosition();
        return new ACameraPosition().setReal(cameraPosition);
    }

    @Override
    public List<CaocaoMarker> getMapScreenMarkers() {
        List<Marker> mapScreenMarkers = AMap.getMapScreenMarkers();
        // A null AMap list gives null; an empty one gives an empty list.
        if (mapScreenMarkers == null) {
            return null;
        }
        ArrayList<CaocaoMarker> caocaoMarkerList = new ArrayList<>();
        for (Marker mapScreenMarker : mapScreenMarkers) {
            Marker screenMarker = mapScreenMarker;
            caocaoMarkerList.add(new AMarker().setReal(screenMarker));
        }
        return caocaoMarkerList;
    }

    @Override
    public CaocaoMapView getMapView() {
        // Returns the wrapper stored by setMapView, not one rebuilt from the current map.
        return mMapView;
    }

    @Override
    public CaocaoProjection getProjection() {
        com.amap.api.maps.Projection projection = AMap.getProjection();
        return new AProjection().setReal(projection);
    }

    @Override
    public float getScalePerPixel() {
        return AMap.getScalePerPixel();
    }

    @Override
    public CaocaoUiSettings getUiSettings() {
        UiSettings uiSettings = AMap.getUiSettings();
        return new AUiSettings().setReal(uiSettings);
    }

    @Override
    public boolean isTrafficEnabled() {
        return AMap.isTrafficEnabled();
    }

    @Override
    public void moveCamera(CaocaoCameraUpdate caocao_cameraUpdate) {
        CameraUpdate cameraUpdate = (CameraUpdate) caocao_cameraUpdate.getReal();
        AMap.moveCamera(cameraUpdate);
    }

    @Override
    public void reloadMap() {
        AMap.reloadMap();
    }


    @Override
    public void setCaocaoMapGestureListener(CaocaoMapGestureListener caocao_mapGestureListener) {
        // A new adapter wraps the Caocao listener on every call; each set…Listener method below
        // follows the same wrap-then-register pattern.
        AAMapGestureListener mapGestureListener = new AAMapGestureListener(caocao_mapGestureListener);
        AMap.setAMapGestureListener(mapGestureListener.getReal());
    }

    @Override
    public void setCustomMapStylePath(String stylePath) {
        // Only logs; styles for this map go through setGaodeCustomMapStylePath, and stylePath is
        // ignored here.
        Logger.log("caocao_map", "高德地图样式无法使用改api,请使用 setGaodeCustomMapStylePath");
    }

    @Override
    public void setGaodeCustomMapStylePath(String stylePath, String lab, String lab1, String lab2) {
        // Styling is always enabled, and each path or id is set only when non-empty. For example,
        // ("a.data", "", null, "7") sets just the data path and the style id, leaving the extra
        // and texture paths unset.
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);

        if (!TextUtils.isEmpty(stylePath)) {
            options.setStyleDataPath(stylePath);
        }

        if (!TextUtils.isEmpty(lab)) {
            options.setStyleExtraPath(lab);
        }

        if (!TextUtils.isEmpty(lab1)) {
            options.setStyleTexturePath(lab1);
        }
        if (!TextUtils.isEmpty(lab2)) {
            options.setStyleId(lab2);
        }
        AMap.setCustomMapStyle(options);
    }

    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter caocao_infoWindowAdapter) {
        AInfoWindowAdapter infoWindowAdapter;
        // The runtime type picks the AInfoWindowAdapter constructor, so an image adapter passed in
        // under the base type still reaches its image overload; plain Java overload choice would
        // use the declared type.
        if (caocao_infoWindowAdapter instanceof CaocaoImageInfoWindowAdapter) {
            CaocaoImageInfoWindowAdapter basemapImageInfoWindowAdapter = (CaocaoImageInfoWindowAdapter) caocao_infoWindowAdapter;
            infoWindowAdapter = new AInfoWindowAdapter(basemapImageInfoWindowAdapter);
        } else {
            infoWindowAdapter = new AInfoWindowAdapter(caocao_infoWindowAdapter);
        }
        AMap.setInfoWindowAdapter(infoWindowAdapter.getReal());
    }

    /**
     * Accepted and ignored; no close listener is registered with AMap.
     */
    @Override
    public void setInfoWindowCloseListener(CaocaoInfoWindowCloseListener caocao_infoWindowCloseListener) {
        // 不处理
    }

    /**
     * Only logs and never enables anything; custom styling is switched on inside
     * setGaodeCustomMapStylePath instead.
     */
    @Override
    public void setMapCustomEnable(boolean customStyleEnable) {
        // 高德不使用
        Logger.log("caocao_map", "高德地图样式无法使用改api,请使用 setGaodeCustomMapStylePath");
    }

    @Override
    public CaocaoMap setMapView(CaocaoMapView mapView) {
        // The order matters: store the Caocao view, unwrap it, then install its map with setReal,
        // so the map field is set before any other method runs.
        mMapView = mapView;
        // Throws ClassCastException unless the Caocao view wraps an AMap MapView.
        AMapView = (MapView) mapView.getReal();
        setReal(AMapView.getMap());
        return this;
    }

    /**
     * Padding values are ignored.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // 不处理
    }


    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        // Zoom bounds go straight to AMap, with no range check here.
        AMap.setMaxZoomLevel(maxZoomLevel);
    }

    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        AMap.setMinZoomLevel(minZoomLevel);
    }


    @Override
    public void setOnCameraChangeListener(CaocaoOnCameraChangeListener caocao_onCameraChangeListener) {
        AOnCameraChangeListener onCameraChangeListener = new AOnCameraChangeListener(caocao_onCameraChangeListener);
        AMap.setOnCameraChangeListener(onCameraChangeListener.getReal());
    }

    @Override
    public void setOnMapLoadedListener(CaocaoOnMapLoadedListener caocao_onMapLoadedListener) {
        AOnMapLoadedListener onMapLoadedListener = new AOnMapLoadedListener(caocao_onMapLoadedListener);
        AMap.setOnMapLoadedListener(onMapLoadedListener.getReal());
    }

    @Override
    public void setOnMapTouchListener(CaocaoOnMapTouchListener caocao_mapTouchListener) {
        if (caocao_mapTouchListener != null) {
            // Logs the listener's class; a null listener skips the log but is still wrapped and
            // registered.
            Logger.log("caocao_map", caocao_mapTouchListener.getClass().toString());
        }
        AOnMapTouchListener mapTouchListener = new AOnMapTouchListener(caocao_mapTouchListener);
        AMap.setOnMapTouchListener(mapTouchListener.getReal());
    }

    @Override
    public void setOnMarkerClickListener(CaocaoOnMarkerClickListener caocao_markerClickListener) {
        AOnMarkerClickListener markerClickListener = new AOnMarkerClickListener(caocao_markerClickListener);
        AMap.setOnMarkerClickListener(markerClickListener.getReal());
    }

    @Override
    public void setOnPolylineClickListener(CaocaoOnPolylineClickListener caocao_onPolylineClickListener) {
        AOnPolylineClickListener onPolylineClickListener = new AOnPolylineClickListener(caocao_onPolylineClickListener);
        AMap.setOnPolylineClickListener(onPolylineClickListener.getReal());
    }

    @Override
    public void setPointToCenter(int x, int y) {
        AMap.setPointToCenter(x, y);
    }

    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        AMap.setTrafficEnabled(trafficEnabled);
    }

    @Override
    public void showIndoorMap(boolean showIndoorMap) {
        AMap.showIndoorMap(showIndoorMap);
    }

    @Override
    public void stopAnimation() {
        AMap.stopAnimation();
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate caocao_cameraUpdate, CaocaoCameraUpdateCallback caocaoCameraUpdateCallback) {
        ACameraUpdateCallback callback = new ACameraUpdateCallback(caocaoCameraUpdateCallback);
        // The callback is wrapped like the listeners, and its getReal() goes to AMap alongside the
        // unwrapped camera update.
        AMap.animateCamera((CameraUpdate) caocao_cameraUpdate.getReal(), callback.getReal());
    }

    @Override
    public void clear(boolean showMyLocation) {
        // Delegates to the AMap clear overload that takes the showMyLocation flag.
        AMap.clear(showMyLocation);
    }

    @Override
    public com.amap.api.maps.AMap getReal() {
        return AMap;
    }

    @Override
    public AMap setReal(com.amap.api.maps.AMap real) {
        // Swaps only the map; mMapView and AMapView keep what setMapView stored, so after this
        // getMapView can refer to a view whose map is not this one.
        AMap = real;
        return this;
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate caocao_cameraUpdate, long duration, CaocaoCameraUpdateCallback caocaoCameraUpdateCallback) {
        ACameraUpdateCallback callback = new ACameraUpdateCallback(caocaoCameraUpdateCallback);
        // Same as the two-argument animateCamera form, with duration passed to AMap unchanged.
        AMap.animateCamera((CameraUpdate) caocao_cameraUpdate.getReal(), duration, callback.getReal());
    }


}
