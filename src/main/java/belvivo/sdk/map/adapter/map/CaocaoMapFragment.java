/*
 * Abstract map fragment that builds its map view through the subclass, gets the map object from it
 * and forwards fragment lifecycle calls to that view. For type 3 the map arrives through an async
 * callback that drains the queued ready listeners; for other types it is fetched right away in
 * onCreate. Once the map exists, default UI settings are applied and a loaded hook releases the
 * queued loaded listeners and creates the element delegate. On the first onResume a custom style
 * is picked from per-fragment or global paths. An optional orientation sensor reports heading
 * changes to one listener.
 */
package belvivo.sdk.map.adapter.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.HashSet;

public abstract class CaocaoMapFragment extends Fragment {

    /**
     * 高德样式设置
     */
    private static String gaodeStyleDataPath;
    /**
     * Like the data path above, these Gaode style fields are static, so a value set through one
     * fragment is seen by every instance and by each later first onResume.
     */
    private static String gaodeStyleExtraDataPath;
    private static String gaodeStyleTexturePath;
    private static String gaodeStyleId;
    /**
     * 百度地图样式路径
     */
    private String mBaiduStylePath;
    /**
     * 谷歌地图样式路径
     */
    private String mGoogleStylePath;

    /**
     * Picks the branch in style handling and lifecycle forwarding: 1 uses the Gaode style fields,
     * 2 the Baidu path, 3 the Google path plus async map creation and onStart/onStop forwarding.
     */
    public int mMapType;
    protected boolean mLocationIconEnable = true;
    protected CaocaoMapView mMapView;
    protected CaocaoMap mMap;
    protected CaocaoMarker mLocationMarker;//当前位置Marker
    protected CaocaoUiSettings uiSettings;
    protected int locationResId;
    /**
     * 是否启动方向传感器
     */
    private boolean mFlagOritatinSensor;
    /**
     * 方向改变监听
     */
    private OrientationChangeListener oritationChangeListener;
    /**
     * 方向传感器
     */
    private Sensor oritationSensor;
    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * 上一次改变时的方向值
     */
    private float preDegree;
    /**
     * 地图样式是否已设置，只在第一次 onResume 时设置
     */
    private boolean isStyleLoaded;

    /**
     * Set once the map's loaded callback fires; after that, loaded listeners run at once instead
     * of being queued.
     */
    private boolean isMapLoaded;

    /**
     * Bound to the main looper, so animated camera updates posted here run on the UI thread
     * whichever thread calls updateCamera.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds ready listeners added before the map exists; being a set, adding the same listener
     * twice queues it once.
     */
    private HashSet<CaocaoOnMapReadyListener> mMapReadyListenersContainer = new HashSet<>();
    private View rootView;

    /**
     * 代理类
     */
    private CaocaoMapElementDelegate mMapDelegate;

    /**
     * 方向改变监听
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The first sensor value is negated before use, so a reading of 30 becomes -30.
            float degree = -event.values[0];
            // Only changes of more than one degree are reported: with preDegree -10, a reading of
            // 10.5 gives -10.5 (diff 0.5, ignored) while 12 gives -12 (diff 2, reported and
            // stored).
            if (Math.abs((degree - preDegree)) > 1) {
                preDegree = degree;
                if (null != oritationChangeListener) {
                    oritationChangeListener.onOrientationChange(preDegree);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Loaded listeners wait here until the map's loaded callback runs, which calls each of them
     * once and then empties the set.
     */
    private HashSet<CaocaoOnMapLoadedListener> mLoadedListenersContainer = new HashSet<>();
    protected HashSet<CaocaoOnMyLocationChangeListener> myLocationChangeListener = new HashSet<>();

    /**
     * 初始化地图UI设置，并监听地图加载完成
     */
    private void initMapUISettings() {
        // Needs mMap already set; both onCreate branches assign it before calling this method.
        uiSettings = mMap.getUiSettings();
        initMap();
        mMap.setOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                for (CaocaoOnMapLoadedListener listener : mLoadedListenersContainer) {
                    listener.onMapLoaded();
                }
                // Cleared after dispatch so each queued listener fires only once; later additions
                // are called directly because isMapLoaded is now true.
                mLoadedListenersContainer.clear();
                // Called for its side effect: it creates the element delegate as soon as the map
                // has loaded.
                getMapDelegate();
            }
        });
    }

    /**
     * 添加地图位置变化监听
     */
    public void addCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener change) {
        if (myLocationChangeListener != null) {
            myLocationChangeListener.add(change);
        }
    }

    /**
     * Runs the listener synchronously when the map has already loaded, otherwise queues it for the
     * loaded callback.
     */
    public void addOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        if (isMapLoaded) {
            listener.onMapLoaded();
        } else {
            mLoadedListenersContainer.add(listener);
        }
    }

    /**
     * Reports true at once when a map exists; otherwise the listener waits in the queue that the
     * type 3 async callback drains.
     */
    public void addOnMapReadyListener(CaocaoOnMapReadyListener listener) {
        if (mMap != null) {
            listener.onMapReady(true);
        } else {
            mMapReadyListenersContainer.add(listener);
        }
    }

    /**
     * 缩放至某个可视角度，该动画使用平滑时间
     *
     * @param level 缩放等级
     */
    public abstract void animateTo(float level);

    /**
     * 缩放至某个可视角度，无动画
     *
     * @param level 缩放等级
     */
    public abstract void moveTo(float level);

    /**
     * 移动中心点至某个经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param level     缩放等级
     */
    public abstract void moveTo(double latitude, double longitude, float level);

    /**
     * 缩放至某个可视角度，该动画使用平滑时间
     *
     * @param level    缩放等级
     * @param duration 缩放时间
     * @param callback 缩放回调
     */
    public abstract void animateTo(float level, long duration, CaocaoCameraUpdateCallback callback);

    /**
     * Clears both the map's own overlays and every element tracked by the delegate, if either
     * exists yet.
     */
    public void clear(boolean includeMylocation) {
        if (mMap != null) {
            mMap.clear(includeMylocation);
        }
        if (mMapDelegate != null) {
            mMapDelegate.clearAllElement();
        }
    }

    protected abstract CaocaoMapElementDelegate initRealMapDelegate(CaocaoMapFragment fragment);

    /**
     * 移动中心点至某个经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public abstract void moveTo(double latitude, double longitude);

    /**
     * 缩放至某个可视角度，该动画使用平滑时间
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public abstract void animateTo(double latitude, double longitude);

    /**
     * 移动中心点至某个经纬度
     *
     * @param latlng       经纬度
     * @param level        缩放等级
     * @param durationTime 缩放动画时间
     * @param callback     回调
     */
    public abstract void animateTo(final CaocaoLatLng latlng, float level, long durationTime, final CaocaoCameraUpdateCallback callback);

    /**
     * 缩放至某个可视角度，该动画使用平滑时间
     *
     * @param latlng       经纬度
     * @param durationTime 缩放动画时间
     * @param callback     回调
     */
    public abstract void animateTo(final CaocaoLatLng latlng, long durationTime, final CaocaoCameraUpdateCallback callback);

    /**
     * 缩放至某个可视角度，该动画使用平滑时间
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param level     缩放等级
     */
    public abstract void animateTo(double latitude, double longitude, float level);

    protected abstract CaocaoMapView createRootMapView();

    /**
     * These final overloads unpack the coordinate into latitude and longitude and delegate to the
     * abstract double-based variants.
     */
    public final void animateTo(CaocaoLatLng latlng) {
        animateTo(latlng.getLat(), latlng.getLng());
    }

    public final void animateTo(CaocaoLatLng latlng, float level) {
        animateTo(latlng.getLat(), latlng.getLng(), level);
    }

    public final void moveTo(CaocaoLatLng latlng, float level) {
        moveTo(latlng.getLat(), latlng.getLng(), level);
    }

    public final void moveTo(CaocaoLatLng latlng) {
        moveTo(latlng.getLat(), latlng.getLng());
    }

    /**
     * 获取定位Marker的图片资源，未设置时使用全局配置
     *
     * @return 图片资源id
     */
    public int getLocationRes() {
        // Zero means no fragment-specific resource was set, so the global marker resource is used.
        return locationResId == 0 ? WholeConfig.getLocationMarkerResId() : locationResId;
    }

    /**
     * 获取操作地图的对象
     *
     * @return caocaoMap
     */
    public CaocaoMap getMap() {
        return mMap;
    }

    /**
     * 获取区别于 百度 高德 的 统一的图层回调
     *
     * @return 统一回调
     */

    public CaocaoMapElementDelegate getMapDelegate() {
        // Returns null until the map exists, since the delegate needs a map to work on.
        if (mMap == null)
            return null;
        if (mMapDelegate == null)
            mMapDelegate = initRealMapDelegate(this);
        return mMapDelegate;
    }

    /**
     * 获取百度或谷歌地图的样式路径
     *
     * @return 样式路径，高德地图返回空字符串
     */
    public String getMapStylePath() {
        // Type 1 has no single style path and returns an empty string; a type other than 1, 2 or 3
        // gets null.
        if (mMapType == 1) {
            Logger.log("caocao_map", "高德地图样式无法使用改api");
            return "";
        }
        String stylePath = null;
        if (mMapType == 2) {
            stylePath = WholeConfig.getBaiduStylePath();

            // The global path wins; the per-fragment path is used only when the global one is
            // empty.
            stylePath = TextUtils.isEmpty(stylePath) ? mBaiduStylePath : stylePath;
        } else if (mMapType == 3) {
            stylePath = WholeConfig.getmGoogleStylePath();
            stylePath = TextUtils.isEmpty(stylePath) ? mGoogleStylePath : stylePath;
        }
        return stylePath;
    }

    public CaocaoMapView getMapView() {
        return mMapView;
    }

    /**
     * Applies the default gesture and control setup; it does nothing while uiSettings is still
     * null, and it is public so a subclass can override or reapply it.
     */
    public void initMap() {
        if (uiSettings == null)
            return;
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setMapToolbarEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = createRootMapView();
        // The view returned here is handed to the framework unchanged in onCreateView, so it must
        // be built in onCreate before the view is requested.
        rootView = (View) mMapView.getReal();
        if (mMapType == 3) {
            // 谷歌地图跟高德百度有点不一样 走官方的回调
            mMapView.onCreate(savedInstanceState);
            mMapView.getMapAsync(new CaocaoOnMapReadyCallback() {
                @Override
                public void onMapReady(CaocaoMap googleMap) {
                    mMap = googleMap;
                    initMapUISettings();
                    for (CaocaoOnMapReadyListener listener : mMapReadyListenersContainer) {
                        // Passes whether the async callback actually delivered a map, so a null
                        // map is reported as false.
                        listener.onMapReady(mMap != null);
                    }
                    mMapReadyListenersContainer.clear();
                }
            });
        } else {
            mMapView.onCreate(this.getActivity(), savedInstanceState);
            mMap = mMapView.getMap();
            initMapUISettings();
        }

        // 拿到系统的传感器服务
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without this sensor; both registration sites check for that.
        oritationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }


    @Override
    public void onDestroy() {
        // The delegate is cleared and released before the fragment's own teardown, and the map
        // view is destroyed last.
        if (mMapDelegate != null) {
            // 清除地图帮助类中的Marker
            mMapDelegate.clearAllElement();
            mMapDelegate.destory(this);
        }
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // The listener is always unregistered on pause; onResume registers it again only while the
        // sensor flag is on.
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mFlagOritatinSensor) {
            if (oritationSensor != null) {
                sensorManager.registerListener(sensorListener, oritationSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        // Style is applied once per fragment instance; later resumes skip it, and later changes go
        // through the setters instead.
        if (!isStyleLoaded) {
            // 只在第一次 onResume 时设置地图样式
            isStyleLoaded = true;
            // When all four static Gaode fields are empty, the global Gaode paths are applied, but
            // only if at least one of them is non-empty.
            if (mMapType == 1) {
                // 更改 默认的高德风格
                if (TextUtils.isEmpty(gaodeStyleDataPath) && TextUtils.isEmpty(gaodeStyleExtraDataPath) && TextUtils.isEmpty(gaodeStyleTexturePath) && TextUtils.isEmpty(gaodeStyleId)
                ) {
                    if (!TextUtils.isEmpty(WholeConfig.getGaodeStyleDataPath()) || !TextUtils.isEmpty(WholeConfig.getGaodeStyleExtraDataPath())
                            || !TextUtils.isEmpty(WholeConfig.getGaodeStyleTexturePath()) || !TextUtils.isEmpty(WholeConfig.getGaodeStyleId())) {
                        mMap.setGaodeCustomMapStylePath(WholeConfig.getGaodeStyleDataPath()
                                , WholeConfig.getGaodeStyleExtraDataPath(), WholeConfig.getGaodeStyleTexturePath(), WholeConfig.getGaodeStyleId());

                    }
                } else {
                    mMap.setGaodeCustomMapStylePath(gaodeStyleDataPath
                            , gaodeStyleExtraDataPath, gaodeStyleTexturePath, gaodeStyleId);
                }
            } else {
                // 更改 默认的 百度谷歌地图
                String stylePath = getMapStylePath();
                // An empty or null path leaves the default style in place.
                if (!TextUtils.isEmpty(stylePath)) {
                    mMap.setMapCustomEnable(true);
                    mMap.setCustomMapStylePath(stylePath);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are forwarded to the view only for type 3; other types get create,
        // resume, pause, destroy and save-state only.
        if (mMapType == 3) {
            mMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapType == 3) {
            mMapView.onStop();
        }
    }

    public boolean removeCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener change) {
        if (myLocationChangeListener != null) {
            return myLocationChangeListener.remove(change);
        }
        return false;
    }

    public boolean removeOnMapLoadedListener(CaocaoOnMapLoadedListener listener) {
        // Returns true only when the listener was still queued; one already called and cleared
        // gives false.
        return mLoadedListenersContainer != null && mLoadedListenersContainer.remove(listener);
    }

    public boolean removeOnMapReadyListener(CaocaoOnMapReadyListener listener) {
        return mMapReadyListenersContainer != null && mMapReadyListenersContainer.remove(listener);
    }

    /**
     * 设置默认css 高德样式地址
     */
    public void setGaodeMapStyle(String styleDataPath, String styleExtraDataPath
            , String styleTexturePath, String styleId) {
        // Stored in static fields even when the map does not exist yet, so the values are picked
        // up at the first onResume of any fragment.
        gaodeStyleDataPath = styleDataPath;
        gaodeStyleExtraDataPath = styleExtraDataPath;
        gaodeStyleTexturePath = styleTexturePath;
        gaodeStyleId = styleId;
        if (mMap == null)
            return;
        // 更改 默认的高德风格
        if (mMapType == 1 && (!TextUtils.isEmpty(styleDataPath)
                || !TextUtils.isEmpty(gaodeStyleExtraDataPath) || !TextUtils.isEmpty(gaodeStyleTexturePath) || !TextUtils.isEmpty(gaodeStyleId))) {

            mMap.setGaodeCustomMapStylePath(gaodeStyleDataPath
                    , gaodeStyleExtraDataPath, gaodeStyleTexturePath, gaodeStyleId);
        }
    }

    /**
     * 设置 默认css 百度、谷歌样式地址
     */
    public void setMapStylePath(String baiduStylePath, String googleStylePath) {
        // Both paths are kept even when no type matches, so getMapStylePath can fall back to them
        // later.
        mBaiduStylePath = baiduStylePath;
        mGoogleStylePath = googleStylePath;
        if (mMapType == 2 && !TextUtils.isEmpty(baiduStylePath)) {
            mMap.setMapCustomEnable(true);
            mMap.setCustomMapStylePath(mBaiduStylePath);
        } else if (mMapType == 3 && !TextUtils.isEmpty(googleStylePath)) {
            mMap.setMapCustomEnable(true);
            mMap.setCustomMapStylePath(mGoogleStylePath);
        }
    }

    /**
     * 设置是否显示我的位置
     *
     * @param isShowLocationPoint 是否显示
     */
    @Deprecated
    public void setMyLocationEnable(Boolean isShowLocationPoint) {
        // The flag and the map call both receive the value; a null argument fails when it is
        // unboxed.
        mLocationIconEnable = isShowLocationPoint;
        showMyLocation(isShowLocationPoint);
    }

    public void setMyLocationMarkerRes(int locationResId) {
        this.locationResId = locationResId;
    }

    /**
     * 设置方向变化监听
     */
    @Deprecated
    public void setOnOritationChangeListener(OrientationChangeListener oritationChangeListener) {
        this.oritationChangeListener = oritationChangeListener;
    }

    /**
     * 是否显示我的位置
     */
    public abstract void showMyLocation(boolean canShowMyLocation);

    /**
     * 画中心点  局部设置一张图片
     */
    @Deprecated
    public abstract void showMyLocationMarker(CaocaoLatLng latlng, float degree);

    /**
     * 画中心点  局部设置一张图片 ,不指定位置
     *
     * @param degree 方向
     */
    @Deprecated
    public void showMyLocationMarker(float degree) {
        // Passes a null coordinate, leaving the marker position to the subclass implementation.
        showMyLocationMarker(null, degree);
    }

    /**
     * 操作 方向传感器 启动停止
     *
     * @param isStart 是否启动
     */
    @Deprecated
    public void startOritationSensor(boolean isStart) {
        // The flag is stored first, so a call made before onCreate still takes effect at the next
        // onResume even though nothing is registered now.
        mFlagOritatinSensor = isStart;
        if (sensorManager == null) {
            return;
        }
        if (isStart) {
            if (oritationSensor != null) {
                sensorManager.registerListener(sensorListener, oritationSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            sensorManager.unregisterListener(sensorListener);
        }

    }

    protected void updateCamera(boolean useAnimCamera, final CaocaoCameraUpdate camera, final long duration, final CaocaoCameraUpdateCallback cancelableCallback) {
        // A missing map or camera makes the call a no-op, and the callback is never invoked.
        if (mMap == null || camera == null) {
            return;
        }
        if (!useAnimCamera) {
            // Without animation the camera moves right away on the calling thread.
            mMap.moveCamera(camera);
        } else {
            mHandler.post(new Runnable() {
                public void run() {
                    // A positive duration with a callback uses the timed animation; no duration
                    // with a callback uses the map's default timing; with no callback the duration
                    // is ignored.
                    if (duration > 0 && cancelableCallback != null) {
                        mMap.animateCamera(camera, duration, cancelableCallback);
                    } else if (duration <= 0 && cancelableCallback != null) {
                        mMap.animateCamera(camera, cancelableCallback);
                    } else {
                        mMap.animateCamera(camera);
                    }
                }
            });
        }
    }

    /**
     * 方向改变监听
     */
    @Deprecated
    public interface OrientationChangeListener {
        void onOrientationChange(float degree);
    }

}
