/*
 * Maps each factory call of the map-neutral CaocaoMapAdapter interface onto an AMap-backed class,
 * so shared map code can build animations, overlay options, camera objects, listeners and
 * fragments without referring to the AMap SDK. Most methods construct a new A-prefixed wrapper and
 * return it as its neutral interface type. Listener factories wrap the caller's neutral listener,
 * and the wrapper's generic types expose the matching native AMap listener so it can be registered
 * with the map. Privacy setup runs in the constructor, map utilities come from a shared instance,
 * and a fragment built with options receives the native options through its argument bundle.
 */
package belvivo.sdk.map.amap.map;

import android.os.Bundle;
import android.os.Parcelable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.animation.CaocaoAlphaAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoAnimationSet;
import belvivo.sdk.map.adapter.map.animation.CaocaoRotateAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoScaleAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoTranslateAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowCloseListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoMapGestureListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoAnimationMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoCameraUpdateMLCallback;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoImageInfoWindowMLAdapter;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoInfoWindowCloseMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoInfoWindowMLAdapter;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoMapGestureMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnCameraChangeMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMapLoadedMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMapReadyMLCallback;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMapTouchMLListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMarkerClickMLListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdateFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCircleOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointItem;
import belvivo.sdk.map.adapter.map.model.CaocaoMultiPointOverlayOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPointFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoTextOptions;
import belvivo.sdk.map.adapter.map.utils.CaocaoMapUtils;
import belvivo.sdk.map.amap.map.animation.AAlphaAnimation;
import belvivo.sdk.map.amap.map.animation.AAnimationSet;
import belvivo.sdk.map.amap.map.animation.ARotateAnimation;
import belvivo.sdk.map.amap.map.animation.AScaleAnimation;
import belvivo.sdk.map.amap.map.animation.ATranslateAnimation;
import belvivo.sdk.map.amap.map.callback.AAMapGestureListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;
import belvivo.sdk.map.amap.map.callback.ACameraUpdateCallback;
import belvivo.sdk.map.amap.map.callback.AImageInfoWindowAdapter;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.callback.AOnCameraChangeListener;
import belvivo.sdk.map.amap.map.callback.AOnMapLoadedListener;
import belvivo.sdk.map.amap.map.callback.AOnMapTouchListener;
import belvivo.sdk.map.amap.map.callback.AOnMarkerClickListener;
import belvivo.sdk.map.amap.map.model.AAMapOptions;
import belvivo.sdk.map.amap.map.model.ABitmapDescriptorFactory;
import belvivo.sdk.map.amap.map.model.ACameraPosition;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.map.model.ACircleOptions;
import belvivo.sdk.map.amap.map.model.ALatLngBounds;
import belvivo.sdk.map.amap.map.model.AMarkerOptions;
import belvivo.sdk.map.amap.map.model.AMultiPointItem;
import belvivo.sdk.map.amap.map.model.AMultiPointOverlayOptions;
import belvivo.sdk.map.amap.map.model.APointFactory;
import belvivo.sdk.map.amap.map.model.APolygonOptions;
import belvivo.sdk.map.amap.map.model.APolylineOptions;
import belvivo.sdk.map.amap.map.model.ATextOptions;
import belvivo.sdk.map.amap.map.privacy.MapPrivacy;
import belvivo.sdk.map.amap.map.utils.AAMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.animation.Animation;

/**
 * Holds no fields, so each factory call builds its result independently of earlier calls; the only
 * required order is that construction, with its privacy step, comes first.
 */
public class AMapAdapter implements CaocaoMapAdapter {

    public AMapAdapter() {
        // MapPrivacy is called with true on every construction, before any factory method can run,
        // so each adapter instance repeats this step rather than relying on an earlier one.
        MapPrivacy privacy = new MapPrivacy();
        privacy.operatePrivacy(true);
    }

    @Override
    public CaocaoAlphaAnimation createAlphaAnimation(float v, float v2) {
        return new AAlphaAnimation(v, v2);
    }

    @Override
    public CaocaoAnimationMLListener<AAnimationListener, Animation.AnimationListener> createAnimationListener(CaocaoAnimationListener caocaoAnimationListener) {
        return new AAnimationListener(caocaoAnimationListener);
    }

    @Override
    public CaocaoAnimationSet createAnimationSet() {
        return new AAnimationSet();
    }

    @Override
    public CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption() {
        return new ABitmapDescriptorFactory();
    }

    @Override
    public CaocaoOnCameraChangeMLListener createCameraChangeListener(CaocaoOnCameraChangeListener caocaoOnCameraChangeListener) {
        return new AOnCameraChangeListener(caocaoOnCameraChangeListener);
    }

    @Override
    public CaocaoCameraPosition createCameraPosition(CaocaoLatLng caocaoLatLng, float v, float v2, float v3) {
        // The three floats pass straight through to ACameraPosition in the order given, together
        // with the target coordinate.
        return new ACameraPosition(caocaoLatLng, v, v2, v3);
    }

    @Override
    public CaocaoCameraUpdateMLCallback<ACameraUpdateCallback, com.amap.api.maps.AMap.CancelableCallback> createCameraUpdateCallback(CaocaoCameraUpdateCallback caocaoCameraUpdateCallback) {
        return new ACameraUpdateCallback(caocaoCameraUpdateCallback);
    }

    @Override
    public CaocaoCameraUpdateFactory createCameraUpdateFactoryOption() {
        return new ACameraUpdateFactory();
    }

    @Override
    public CaocaoCircleOptions createCircleOption() {
        return new ACircleOptions();
    }

    @Override
    public CaocaoImageInfoWindowMLAdapter createImageInfoWindowAdapter(CaocaoImageInfoWindowAdapter caocaoImageInfoWindowAdapter) {
        return new AImageInfoWindowAdapter(caocaoImageInfoWindowAdapter);
    }

    @Override
    public CaocaoInfoWindowMLAdapter<AInfoWindowAdapter, com.amap.api.maps.AMap.InfoWindowAdapter> createInfoWindowAdapter(CaocaoInfoWindowAdapter caocaoInfoWindowAdapter) {

        // The instanceof check picks which AInfoWindowAdapter constructor runs; Java chooses
        // overloads by static type, so without the cast an image adapter would always go to the
        // general constructor.
        AInfoWindowAdapter target;
        if (caocaoInfoWindowAdapter instanceof CaocaoImageInfoWindowAdapter) {
            CaocaoImageInfoWindowAdapter adapter = (CaocaoImageInfoWindowAdapter) caocaoInfoWindowAdapter;
            target = new AInfoWindowAdapter(adapter);
        } else {
            target = new AInfoWindowAdapter(caocaoInfoWindowAdapter);
        }

        return target;
    }

    @Override
    public CaocaoLatLngBounds createLatLngBounds(CaocaoLatLng caocaoLatLng, CaocaoLatLng caocaoLatLng2) {
        // Builds bounds from two given corners, unlike the no-argument createLatLngBounds further
        // down, which returns empty bounds.
        return new ALatLngBounds(caocaoLatLng, caocaoLatLng2);
    }

    @Override
    public CaocaoLatLngBounds.Builder createLatLngBoundsBuilder() {
        // Builder form of the bounds, for callers that add points one by one before building.
        return new ALatLngBounds.Builder();
    }

    @Override
    public CaocaoMapFragment createMapFragment() {
        // A fragment with no arguments set, unlike the overload taking CaocaoMapOptions, which
        // stores native options in its bundle.
        return new AMapFragment();
    }

    @Override
    public CaocaoMapGestureMLListener<AAMapGestureListener, AMapGestureListener> createMapGestureListener(CaocaoMapGestureListener caocaoMapGestureListener) {
        return new AAMapGestureListener(caocaoMapGestureListener);
    }

    @Override
    public CaocaoMapOptions createMapOption(CaocaoCameraPosition caocaoCameraPosition) {
        // The camera position is applied to the options here, so callers receive options that
        // already carry their starting view.
        AAMapOptions target = new AAMapOptions();
        target.camera(caocaoCameraPosition);
        return target;
    }

    @Override
    public CaocaoMapUtils createMapUtils() {
        // Returns the shared AAMapUtils instance instead of a new object, so every caller gets the
        // same utilities.
        return AAMapUtils.getInstance();
    }

    @Override
    public CaocaoMarkerOptions createMarkerOption() {
        return new AMarkerOptions();
    }

    @Override
    public CaocaoMultiPointItem createMultiPointItem(CaocaoLatLng caocaoLatLng) {
        // Each multi-point item wraps a single coordinate; the overlay options come separately
        // from createMultiPointOverlayOptions.
        return new AMultiPointItem(caocaoLatLng);
    }

    @Override
    public CaocaoMultiPointOverlayOptions createMultiPointOverlayOptions() {
        return new AMultiPointOverlayOptions();
    }

    @Override
    public CaocaoOnMapLoadedMLListener createOnMapLoadedListener(CaocaoOnMapLoadedListener caocaoOnMapLoadedListener) {
        return new AOnMapLoadedListener(caocaoOnMapLoadedListener);
    }

    @Override
    public CaocaoOnMapTouchMLListener createOnMapTouchListener(CaocaoOnMapTouchListener caocaoOnMapTouchListener) {
        return new AOnMapTouchListener(caocaoOnMapTouchListener);
    }

    @Override
    public CaocaoOnMarkerClickMLListener createOnMarkerClickListener(CaocaoOnMarkerClickListener caocaoOnMarkerClickListener) {
        return new AOnMarkerClickListener(caocaoOnMarkerClickListener);
    }

    @Override
    public CaocaoPointFactory createPointFactory() {
        return new APointFactory();
    }

    @Override
    @Deprecated
    public CaocaoMultiPointOverlayOptions createPolygonOptions() {
        return new AMultiPointOverlayOptions();
    }


    /**
     * Returns APolygonOptions, whereas the deprecated createPolygonOptions above returns the same
     * multi-point overlay options type as createMultiPointOverlayOptions.
     */
    @Override
    public CaocaoPolygonOptions createPolygonOptions2() {
        return new APolygonOptions();
    }

    @Override
    public CaocaoPolylineOptions createPolylineOption() {
        return new APolylineOptions();
    }

    @Override
    public CaocaoRotateAnimation createRotateAnimation(float v, float v2) {
        return new ARotateAnimation(v, v2);
    }

    @Override
    public CaocaoScaleAnimation createScaleAnimation(float v, float v2, float v3, float v4) {
        // The four floats are forwarded unchanged to AScaleAnimation in their given order.
        return new AScaleAnimation(v, v2, v3, v4);
    }

    @Override
    public CaocaoTextOptions createTextOption() {
        return new ATextOptions();
    }

    @Override
    public CaocaoTranslateAnimation createTranslateAnimation(CaocaoLatLng caocaoLatLng) {
        // The translate animation takes only a target coordinate, with no start point passed here.
        return new ATranslateAnimation(caocaoLatLng);
    }

    @Override
    public CaocaoLatLngBounds createLatLngBounds() {
        // Empty bounds with no corners, for callers that fill them in later.
        return new ALatLngBounds();
    }

    @Override
    public CaocaoMapFragment createMapFragment(CaocaoMapOptions caocaoMapOptions) {
        // The fragment is created before the options are read, so it is returned even when they
        // cannot be stored.
        AMapFragment aMapFragment = new AMapFragment();
        Bundle args = new Bundle();
        // If getReal() is not Parcelable, or the options are null, the exception is caught and
        // printed, and the fragment still gets an empty bundle with no "data" entry.
        try {
            // The fragment reads the native AMap options from the "data" argument
            args.putParcelable("data", (Parcelable) caocaoMapOptions.getReal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments are set before the fragment is returned so they are in place before it is
        // attached and reads them.
        aMapFragment.setArguments(args);
        return aMapFragment;
    }

    @Override
    public CaocaoOnMapReadyMLCallback createOnMapReadyCallback(CaocaoOnMapReadyCallback caocaoOnMapReadyCallback) {
        return null;
    }

    @Override
    public CaocaoInfoWindowCloseMLListener createInfoWindowCloseListener(CaocaoInfoWindowCloseListener caocaoInfoWindowCloseListener) {
        return null;
    }
}
