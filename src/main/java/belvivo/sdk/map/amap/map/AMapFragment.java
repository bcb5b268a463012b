/*
 * Adapts the AMap SDK MapView to the CaocaoMapFragment base. It builds the view from an optional
 * AMapOptions argument and wraps it in an AMapView. Location display depends on two flags:
 * isShowLocation, set by showMyLocation, and isStart, set by onStart and onStop. Each change to
 * either flag calls invokeMapLocation, which enables the location dot and its callback only when
 * both flags are true and disables it otherwise. Location fixes become UXLocation objects sent to
 * every registered CaocaoOnMyLocationChangeListener. Every moveTo and animateTo overload builds an
 * update with ACameraUpdateFactory and hands it to updateCamera.
 */
package belvivo.sdk.map.amap.map;

import android.location.Location;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapView;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

public class AMapFragment extends CaocaoMapFragment {
    /**
     * Argument key under which an AMapOptions parcelable is read when the root map view is
     * created.
     */
    public static final String DATA = "data";
    private static final String TAG = "AMapFragment";

    private boolean isShowLocation, isStart;

    @Override
    protected CaocaoMapView createRootMapView() {
        mMapType = 1;
        // 不带 options 创建时没有 arguments
        AMapOptions aMapOptions = getArguments() == null ? null : (AMapOptions) getArguments().getParcelable(DATA);
        MapView delegate = new MapView(getActivity(), aMapOptions);

        return new AMapView().setReal(delegate);
    }

    public AMapFragment() {
    }

    @Override
    protected CaocaoMapElementDelegate initRealMapDelegate(CaocaoMapFragment fragmentDelegate) {
        return AMapElementDelegate.getInstance(fragmentDelegate);
    }

    @Override
    public void showMyLocation(boolean show) {
        isShowLocation = show;
        Logger.log(TAG, "调用地图定位api showMyLocation：" + show);
        invokeMapLocation();
    }

    /**
     * 设置定位样式，根据显示状态和生命周期开启或停止地图定位
     */
    private void invokeMapLocation() {
        // The check sits outside the try block, so a missing WholeConfig location icon setup
        // throws to the caller, including onStart and onStop.
        if (!WholeConfig.isSetLocationCircle) {
            throw new RuntimeException("新版本需要配置定位图标配置，请调用api：WholeConfig.setLocationCircle()");
        }

        try {
            // Any failure from here on, including a failed cast of the real map, is caught below
            // and only printed.
            com.amap.api.maps.AMap aMap = (com.amap.api.maps.AMap) getMap().getReal();
            if (isShowLocation && isStart) {
                //先停止上一次定位
                if (aMap.isMyLocationEnabled()) {
                    aMap.setMyLocationEnabled(false);
                    Logger.log(TAG, "开始地图定位前，先停止上一次定位");
                }


                Logger.log(TAG, "开始地图定位 和 显示定位图标");
                MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                // Fixes are requested every 20 * 1000 = 20,000 ms. The icon is centred on the
                // position with anchor (0.5, 0.5), and the accuracy circle's fill, stroke colour
                // and stroke width come from WholeConfig.
                myLocationStyle.interval(20 * 1000).myLocationType(5)
                        .myLocationIcon(BitmapDescriptorFactory.fromResource(getLocationRes()))
                        .anchor(0.5f, 0.5f)
                        .radiusFillColor(WholeConfig.locationRadiusFillColor)
                        .strokeColor(WholeConfig.strokeColor).strokeWidth(WholeConfig.strokeWidth);

                aMap.setMyLocationStyle(myLocationStyle);


                //显示小蓝点
                aMap.setMyLocationEnabled(true);
                //地图定位 的回调
                aMap.setOnMyLocationChangeListener(new com.amap.api.maps.AMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        // Each fix is copied into a UXLocation and passed synchronously to each
                        // listener in turn. An exception from any listener is caught here, so the
                        // remaining listeners miss that fix while the log line below still runs.
                        try {
                            UXLocation uxLocation = new UXLocation();
                            uxLocation.setLat(location.getLatitude());
                            uxLocation.setLng(location.getLongitude());
                            uxLocation.setAccuracy(location.getAccuracy());
                            uxLocation.setBearing(location.getBearing());
                            uxLocation.setProvider(location.getProvider());
                            uxLocation.setSpeed(location.getSpeed());
                            if (myLocationChangeListener != null) {
                                for (CaocaoOnMyLocationChangeListener listener : myLocationChangeListener) {
                                    listener.onMyLocationChange(uxLocation);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // A null location is logged as accuracy -1000 with an empty coordinate
                        // string.
                        Logger.log(TAG, "地图定位回调," +
                                "精度：" + (null == location ? -1000 : location.getAccuracy()) +
                                "经纬度坐标：" + (null == location ? "" : location.getLatitude() + ":::" + location.getLongitude()));
                    }
                });
            } else {
                // Reached when location is hidden or the fragment is stopped. Disabling only when
                // enabled keeps repeated onStop or showMyLocation(false) calls from toggling the
                // SDK or logging again.
                if (aMap.isMyLocationEnabled()) {
                    Logger.log(TAG, "停止地图定位");
                    aMap.setMyLocationEnabled(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the flag before invokeMapLocation lets a showMyLocation(true) made while stopped
        // take effect now.
        isStart = true;
        invokeMapLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag first sends invokeMapLocation into its disable branch, so the dot
        // stops while the fragment is stopped even though isShowLocation stays true.
        isStart = false;
        invokeMapLocation();
    }

    @Override
    public void showMyLocationMarker(CaocaoLatLng amapLng, float defaultZoom) {

        // Location is switched on here only when the icon is enabled and the SDK reports it is not
        // already running, which avoids a restart.
        if (mLocationIconEnable) {
            //如果定位没有显示，就开启显示
            if (!((com.amap.api.maps.AMap) getMap().getReal()).isMyLocationEnabled()) {
                showMyLocation(true);
            }
        }
    }

    @Override
    public void moveTo(float zoom) {
        // The moveTo overloads pass false, duration 0 and no callback, so the camera is not
        // animated.
        updateCamera(false, new ACameraUpdateFactory().zoomTo(zoom), 0, null);
    }

    @Override
    public void moveTo(double lat, double lng) {
        updateCamera(false, new ACameraUpdateFactory().changeLatLng(new CaocaoLatLng(lat, lng)), 0, null);
    }

    @Override
    public void moveTo(double lat, double lng, float zoomLevel) {
        updateCamera(false, new ACameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(lat, lng), zoomLevel), 0, null);
    }

    // 带动画效果的移动
    @Override
    public void animateTo(float zoom) {
        // Animated overloads without a duration or callback pass 0 and null to updateCamera.
        updateCamera(true, new ACameraUpdateFactory().zoomTo(zoom), 0, null);
    }

    @Override
    public void animateTo(float zoom, long durationMs, CaocaoCameraUpdateCallback callback) {
        updateCamera(true, new ACameraUpdateFactory().zoomTo(zoom), durationMs, callback);
    }

    @Override
    public void animateTo(double lat, double lng) {
        updateCamera(true, new ACameraUpdateFactory().changeLatLng(new CaocaoLatLng(lat, lng)), 0, null);
    }

    @Override
    public void animateTo(double lat, double lng, float zoomLevel) {
        updateCamera(true, new ACameraUpdateFactory().newLatLngZoom(new CaocaoLatLng(lat, lng), zoomLevel), 0, null);
    }

    @Override
    public void animateTo(CaocaoLatLng amapLng, float zoomLevel, long durationMs, CaocaoCameraUpdateCallback callback) {
        updateCamera(true, new ACameraUpdateFactory().newLatLngZoom(amapLng, zoomLevel), durationMs, callback);
    }

    @Override
    public void animateTo(CaocaoLatLng amapLng, long durationMs, CaocaoCameraUpdateCallback callback) {
        updateCamera(true, new ACameraUpdateFactory().changeLatLng(amapLng), durationMs, callback);
    }


}
