/*
 * Acts as one factory through which the rest of the map code obtains fragments, options, builders,
 * animations and callback wrappers, so a single implementation supplies the whole set. Each
 * callback method takes one interface from the callback package and returns the type with the same
 * role from the callbackml package. The model and animation methods return option, builder,
 * factory or animation objects that callers configure afterwards. Results link together, for
 * example a camera position passed to createMapOption and then to createMapFragment.
 */
package belvivo.sdk.map.adapter.map.adapter;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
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
import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface CaocaoMapAdapter {

    /**
     * Each create...Listener, create...Callback or create...Adapter method below follows one
     * pattern: it takes a callback-package interface and returns its callbackml counterpart, so
     * code needing the callbackml form gets it here rather than from the caller's own object.
     */
    public CaocaoOnMapLoadedMLListener createOnMapLoadedListener(CaocaoOnMapLoadedListener onMapLoadedListener);
    public CaocaoOnMapReadyMLCallback createOnMapReadyCallback(CaocaoOnMapReadyCallback onMapReadyCallback);
    public CaocaoMapUtils createMapUtils();
    public CaocaoMapFragment createMapFragment();
    /**
     * Overload taking CaocaoMapOptions, for example options built by createMapOption(camera) from
     * a CaocaoCameraPosition, so the options are chosen before the fragment exists.
     */
    public CaocaoMapFragment createMapFragment(CaocaoMapOptions mapOptions);
    /**
     * Returns a builder for when bounds are assembled step by step, rather than from two known
     * corners as with createLatLngBounds(southwest, northeast).
     */
    public CaocaoLatLngBounds.Builder createLatLngBoundsBuilder();


    /**
     * The image variant takes CaocaoImageInfoWindowAdapter, which extends CaocaoInfoWindowAdapter
     * with getInfoWindowUpdateTime, and yields its own callbackml type.
     */
    public CaocaoInfoWindowMLAdapter createInfoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter);
    public CaocaoImageInfoWindowMLAdapter createImageInfoWindowAdapter(CaocaoImageInfoWindowAdapter imageInfoWindowAdapter);

    public CaocaoOnCameraChangeMLListener createCameraChangeListener(CaocaoOnCameraChangeListener listener);
    public CaocaoMapGestureMLListener createMapGestureListener(CaocaoMapGestureListener mapGestureListener);
    public CaocaoOnMapTouchMLListener createOnMapTouchListener(CaocaoOnMapTouchListener onMapTouchListener);
    public CaocaoOnMarkerClickMLListener createOnMarkerClickListener(CaocaoOnMarkerClickListener onMarkerClickListener);
    public CaocaoInfoWindowCloseMLListener createInfoWindowCloseListener(CaocaoInfoWindowCloseListener closeListener);

    public CaocaoCameraUpdateFactory createCameraUpdateFactoryOption();
    public CaocaoMultiPointItem createMultiPointItem(CaocaoLatLng itemLatlng);
    /**
     * Returns CaocaoMultiPointOverlayOptions, the same type as createMultiPointOverlayOptions
     * below, while createPolygonOptions2 returns CaocaoPolygonOptions.
     */
    @Deprecated
    public CaocaoMultiPointOverlayOptions createPolygonOptions();
    public CaocaoPolygonOptions createPolygonOptions2();
    /**
     * Only the destination is a parameter; there is no start position here.
     */
    public CaocaoTranslateAnimation createTranslateAnimation(CaocaoLatLng toLatLong);
    /**
     * Angles go from then to, so createRotateAnimation(0f, 90f) and createRotateAnimation(90f, 0f)
     * describe opposite turns between the same two angles.
     */
    public CaocaoRotateAnimation createRotateAnimation(float fromDegree, float toDegree);

    public CaocaoAnimationMLListener createAnimationListener(CaocaoAnimationListener caocaoAnimationListener);

    /**
     * Takes no parameters; animations are put into the set afterwards through
     * CaocaoAnimationSet.addAnimation.
     */
    public CaocaoAnimationSet createAnimationSet();

    /**
     * Arguments are grouped by axis, X pair then Y pair: stretching only horizontally from 1 to 2
     * is createScaleAnimation(1f, 2f, 1f, 1f), whereas (1f, 1f, 2f, 1f) would keep X at 1 and
     * scale Y from 2 to 1.
     */
    public CaocaoScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY);

    public CaocaoMarkerOptions createMarkerOption();

    public CaocaoBitmapDescriptorFactory createBitmapDescriptorFactoryOption();

    public CaocaoTextOptions createTextOption();
    public CaocaoPolylineOptions createPolylineOption();
    public CaocaoCircleOptions createCircleOption();

    /**
     * Builds map options around a starting camera, for example one from createCameraPosition,
     * which can then go to createMapFragment(mapOptions).
     */
    public CaocaoMapOptions createMapOption(CaocaoCameraPosition camera);

    /**
     * Zoom, tilt and bearing are all floats, so a wrong order still compiles: (target, 15f, 0f,
     * 90f) gives zoom 15, tilt 0 and bearing 90, while (target, 90f, 0f, 15f) would ask for zoom
     * 90.
     */
    public CaocaoCameraPosition createCameraPosition(CaocaoLatLng target, float zoom, float tilt, float bearing);

    /**
     * Corners go southwest first, then northeast; the no-argument overload at the end of the
     * interface takes neither.
     */
    public CaocaoLatLngBounds createLatLngBounds(CaocaoLatLng southwest, CaocaoLatLng northeast);

    /**
     * Opacity goes from fromAlpha to toAlpha, so (0f, 1f) describes a fade-in and (1f, 0f) a
     * fade-out.
     */
    public CaocaoAlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha);

    public CaocaoPointFactory createPointFactory();

    /**
     * Converts the finish and cancel callback into its callbackml form, in the same pattern as the
     * listener methods above.
     */
    public CaocaoCameraUpdateMLCallback createCameraUpdateCallback(CaocaoCameraUpdateCallback onCameraUpdate);

    /**
     * Non-deprecated source of CaocaoMultiPointOverlayOptions, the type that createPolygonOptions
     * also returns.
     */
    public CaocaoMultiPointOverlayOptions createMultiPointOverlayOptions();

    public CaocaoLatLngBounds createLatLngBounds();
}
