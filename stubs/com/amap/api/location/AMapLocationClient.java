package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.amap.AMapWebService;

/**
 * STAND-IN for AMap's location client (com.amap.api.location.AMapLocationClient in navi-3dmap 10.0.800), whose
 * positioning runs in AMap's location service and on AMap's servers (network positioning, address lookup), neither
 * of which runs here. Same public members. This one positions from the device's own providers (Android's
 * LocationManager, GPS and network; under Robolectric the test feeds them), turns the WGS-84 fix into AMap's GCJ-02
 * with AMap's own CoordinateConverter, and when the option asks for an address looks it up on the stand-in web
 * service (standin.amap.AMapWebService, v3/geocode/regeo). As the SDK it refuses to start before the privacy
 * consent (updatePrivacyShow/Agree), answers error 12 without a location permission and 15 for a mock fix the option
 * does not allow; a one-shot request stops after its first answer, or answers 4 after the option's http timeout.
 */
public class AMapLocationClient {

    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private static volatile AMapLocation lastKnown;

    private final Context context;
    private final Handler handler;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean answered;
    private LocationListener providerListener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "定位超时"));
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), context);
    }

    public AMapLocationClient(Context context, Intent intent) throws Exception {
        this(context);
    }

    public AMapLocationClient(Looper looper, Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("请确保已经调用updatePrivacyShow和updatePrivacyAgree并传入正确的参数");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = new Handler(looper);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.clone();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        answered = false;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限")));
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        providerListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onFix(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        long interval = option.isOnceLocation() ? 1000 : Math.max(1000, option.getInterval());
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, interval, 0, providerListener, handler.getLooper());
            } catch (RuntimeException e) {
                // the provider does not exist on this device
            }
        }
        if (option.isOnceLocation()) {
            handler.postDelayed(timeout, option.getHttpTimeOut());
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        if (providerListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(providerListener);
            providerListener = null;
        }
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void startAssistantLocation(WebView webView) {
    }

    public void stopAssistantLocation() {
    }

    public String getVersion() {
        return "6.4.5";
    }

    public static void setApiKey(String key) {
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static void setHost(String host) {
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }

    private void onFix(Location fix) {
        if (!started || (option.isOnceLocation() && answered)) {
            return;
        }
        if (fix.isFromMockProvider() && !option.isMockEnable()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "模拟位置"));
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        double[] gcj = toGcj02(fix.getLatitude(), fix.getLongitude());
        location.setLatitude(gcj[0]);
        location.setLongitude(gcj[1]);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
        location.setCoordType(AMapLocation.COORD_TYPE_GCJ02);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        if (option.isOnceLocation()) {
            answered = true;
            handler.removeCallbacks(timeout);
        }
        if (!option.isNeedAddress()) {
            deliver(location);
            return;
        }
        new Thread(() -> {
            fillAddress(location);
            handler.post(() -> deliver(location));
        }, "amap-location-address").start();
    }

    private double[] toGcj02(double lat, double lng) {
        try {
            CoordinateConverter converter = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new DPoint(lat, lng));
            DPoint p = converter.convert();
            return new double[]{p.getLatitude(), p.getLongitude()};
        } catch (Exception e) {
            return new double[]{lat, lng};
        }
    }

    private static void fillAddress(AMapLocation location) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", String.format(Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude()));
        params.put("radius", "1000");
        try {
            JSONObject regeo = AMapWebService.get("v3/geocode/regeo", params).optJSONObject("regeocode");
            JSONObject c = regeo == null ? null : regeo.optJSONObject("addressComponent");
            if (c == null) {
                return;
            }
            JSONObject street = c.optJSONObject("streetNumber");
            location.setCountry(c.optString("country"));
            location.setProvince(c.optString("province"));
            location.setCity(c.optString("city"));
            location.setCityCode(c.optString("citycode"));
            location.setDistrict(c.optString("district"));
            location.setAdCode(c.optString("adcode"));
            location.setStreet(street == null ? "" : street.optString("street"));
            location.setNumber(street == null ? "" : street.optString("number"));
            location.setAddress(regeo.optString("formatted_address"));
            JSONObject poi = regeo.optJSONArray("pois") == null ? null : regeo.optJSONArray("pois").optJSONObject(0);
            if (poi != null) {
                location.setPoiName(poi.optString("name"));
            }
        } catch (Exception e) {
            // no address: the fix stands without one, as when AMap's address lookup fails
        }
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void deliver(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastKnown = location;
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
    }
}
