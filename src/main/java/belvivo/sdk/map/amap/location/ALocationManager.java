package belvivo.sdk.map.amap.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.adapter.location.callbackml.CaocaoLocationMLListener;
import belvivo.sdk.map.amap.location.callbackml.ALocationMLListener;
import belvivo.sdk.map.base.consts.WholeConfig;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德定位：每个定位请求用一个 AMapLocationClient。
 * 单次定位在回调后销毁客户端；持续定位到 maxLocationPeriod（> 0 时）或 stopLocation 为止。
 * 高德只返回 GCJ-02 坐标（高德地图、搜索用的坐标系），needWGS84 对高德不起作用。
 */
public class ALocationManager implements CaocaoLocationManager {

    private static final String TAG = "ALocationManager";

    private static volatile ALocationManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 正在使用的客户端 -> 调用方的高德监听
     */
    private final Map<ALocationClient, AMapLocationListener> mClients = new LinkedHashMap<>();
    /**
     * null 时取 WholeConfig.isMockEnable()
     */
    private Boolean mMockEnable;

    private ALocationManager() {
    }

    public static ALocationManager getInstance() {
        if (sInstance == null) {
            synchronized (ALocationManager.class) {
                if (sInstance == null) {
                    sInstance = new ALocationManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void startLocationInterval(Context context, long interval, long maxLocationPeriod, CaocaoLocationMLListener listener) {
        start(context, false, interval, true, true, true, false, maxLocationPeriod, real(listener));
    }

    @Override
    public void startLocationInterval(Context context, long interval, CaocaoLocationMLListener listener) {
        start(context, false, interval, true, true, true, false, 0, real(listener));
    }

    @Override
    public void startLocationInterval(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener listener) {
        startLocationIntervalSelfControl(context, interval, needWGS84, isOpenGPS, needAddress, maxLocationPeriod, listener);
    }

    @Override
    public void startLocationInterval(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, CaocaoLocationListener listener) {
        startLocationIntervalSelfControl(context, interval, needWGS84, isOpenGPS, needAddress, 0, listener);
    }

    @Override
    public CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener listener) {
        if (listener == null) {
            return null;
        }
        return start(context, false, interval, isOpenGPS, needAddress, true, false, maxLocationPeriod,
                new ALocationMLListener(listener).getReal());
    }

    @Override
    public CaocaoLocationClient startLocationIntervalSelfControl2(Context context, long interval, boolean needWGS84, boolean isOpenGPS, boolean needAddress, long maxLocationPeriod, CaocaoLocationListener2 listener) {
        if (listener == null) {
            return null;
        }
        return start(context, false, interval, isOpenGPS, needAddress, true, false, maxLocationPeriod,
                new ALocationMLListener(listener).getReal());
    }

    @Override
    public void startLocationOnce(Context context, CaocaoLocationMLListener listener) {
        start(context, true, 0, true, true, true, false, 0, real(listener));
    }

    @Override
    public void startLocationOnce(Context context, long maxLocationPeriod, CaocaoLocationMLListener listener) {
        start(context, true, 0, true, true, true, false, maxLocationPeriod, real(listener));
    }

    @Override
    public void startLocationOnce(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, CaocaoLocationListener listener) {
        startLocationOnceSelfControl(context, needWGS84, isOpenGPS, needAddress, isNeedCache, needLastErrLocation, 0, listener);
    }

    @Override
    public void startLocationOnce(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener listener) {
        startLocationOnceSelfControl(context, needWGS84, isOpenGPS, needAddress, isNeedCache, needLastErrLocation, maxLocationPeriod, listener);
    }

    @Override
    public CaocaoLocationClient startLocationOnceSelfControl(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener listener) {
        if (listener == null) {
            return null;
        }
        return start(context, true, 0, isOpenGPS, needAddress, isNeedCache, needLastErrLocation, maxLocationPeriod,
                new ALocationMLListener(listener).getReal());
    }

    @Override
    public CaocaoLocationClient startLocationOnceSelfControl2(Context context, boolean needWGS84, boolean isOpenGPS, boolean needAddress, boolean isNeedCache, boolean needLastErrLocation, long maxLocationPeriod, CaocaoLocationListener2 listener) {
        if (listener == null) {
            return null;
        }
        return start(context, true, 0, isOpenGPS, needAddress, isNeedCache, needLastErrLocation, maxLocationPeriod,
                new ALocationMLListener(listener).getReal());
    }

    @Override
    public void stopLocation(Context context) {
        for (ALocationClient client : snapshot(null)) {
            client.onDestroy();
        }
    }

    @Override
    public void stopLocation(Context context, CaocaoLocationMLListener listener) {
        AMapLocationListener real = real(listener);
        if (real == null) {
            return;
        }
        for (ALocationClient client : snapshot(real)) {
            client.onDestroy();
        }
    }

    @Override
    public void setLocationMockEnable(boolean enable) {
        mMockEnable = enable;
    }

    private static AMapLocationListener real(CaocaoLocationMLListener listener) {
        if (listener == null || !(listener.getReal() instanceof AMapLocationListener)) {
            return null;
        }
        return (AMapLocationListener) listener.getReal();
    }

    private List<ALocationClient> snapshot(AMapLocationListener listener) {
        List<ALocationClient> list = new ArrayList<>();
        synchronized (mClients) {
            for (Map.Entry<ALocationClient, AMapLocationListener> entry : mClients.entrySet()) {
                if (listener == null || entry.getValue() == listener) {
                    list.add(entry.getKey());
                }
            }
        }
        return list;
    }

    /**
     * @param maxLocationPeriod 单次定位：网络定位超时；持续定位：最长定位时间，到时停止。<= 0 为不限
     * @param needLastErrLocation 单次定位失败时改回调最近一次成功的定位（有的话）
     */
    private ALocationClient start(Context context, final boolean once, long interval, boolean isOpenGPS,
                                  boolean needAddress, boolean isNeedCache, final boolean needLastErrLocation,
                                  long maxLocationPeriod, final AMapLocationListener listener) {
        if (context == null || listener == null) {
            return null;
        }
        final AMapLocationClient amapClient;
        try {
            amapClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            Logger.log(TAG, "创建定位客户端失败：" + e);
            AMapLocation error = new AMapLocation("");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_INIT);
            error.setErrorInfo(String.valueOf(e.getMessage()));
            listener.onLocationChanged(error);
            return null;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(once);
        if (!once) {
            option.setInterval(interval > 0 ? interval : LOCATION_REQUEST_DEFAULT_INTERVAL);
        } else if (maxLocationPeriod > 0) {
            option.setHttpTimeOut(maxLocationPeriod);
        }
        option.setNeedAddress(needAddress);
        option.setGpsFirst(isOpenGPS);
        option.setLocationCacheEnable(isNeedCache);
        option.setMockEnable(mMockEnable != null ? mMockEnable : WholeConfig.isMockEnable());
        amapClient.setLocationOption(option);

        final ALocationClient client = new ALocationClient(amapClient);
        client.setOnStop(new Runnable() {
            @Override
            public void run() {
                synchronized (mClients) {
                    mClients.remove(client);
                }
            }
        });
        amapClient.setLocationListener(new AMapLocationListener() {
            private boolean delivered;

            @Override
            public void onLocationChanged(AMapLocation location) {
                if (!once) {
                    listener.onLocationChanged(location);
                    return;
                }
                if (delivered) {
                    return;
                }
                delivered = true;
                if ((location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) && needLastErrLocation) {
                    AMapLocation last = amapClient.getLastKnownLocation();
                    if (last != null && last.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        location = last;
                    }
                }
                if (location != null) {
                    listener.onLocationChanged(location);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        client.onDestroy();
                    }
                });
            }
        });
        synchronized (mClients) {
            mClients.put(client, listener);
        }
        if (!once && maxLocationPeriod > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    client.onDestroy();
                }
            }, maxLocationPeriod);
        }
        amapClient.startLocation();
        return client;
    }
}
