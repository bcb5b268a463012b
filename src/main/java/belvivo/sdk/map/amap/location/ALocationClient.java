package belvivo.sdk.map.amap.location;

import android.webkit.WebView;

import belvivo.sdk.map.adapter.location.CaocaoLocationClient;

import com.amap.api.location.AMapLocationClient;

/**
 * 高德定位客户端 AMapLocationClient 的包装，由 ALocationManager 创建并返回给调用方
 */
public class ALocationClient implements CaocaoLocationClient<ALocationClient, AMapLocationClient> {

    private AMapLocationClient mClient;
    private Runnable mOnStop;

    ALocationClient(AMapLocationClient client) {
        this.mClient = client;
    }

    /**
     * 停止/销毁时通知 ALocationManager 不再跟踪本客户端
     */
    void setOnStop(Runnable onStop) {
        this.mOnStop = onStop;
    }

    @Override
    public void startLocation() {
        if (mClient != null) {
            mClient.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (mClient == null) {
            return;
        }
        mClient.stopLocation();
        mClient.onDestroy();
        mClient = null;
        if (mOnStop != null) {
            mOnStop.run();
        }
    }

    @Override
    public void startAssistantLocation(WebView webView) {
        if (mClient != null) {
            mClient.startAssistantLocation(webView);
        }
    }

    @Override
    public void stopAssistantLocation() {
        if (mClient != null) {
            mClient.stopAssistantLocation();
        }
    }

    @Override
    public boolean isStarted() {
        return mClient != null && mClient.isStarted();
    }

    @Override
    public AMapLocationClient getReal() {
        return mClient;
    }

    @Override
    public ALocationClient setReal(AMapLocationClient client) {
        this.mClient = client;
        return this;
    }
}
