/*
 * Location client interface: start and stop positioning, release the client, start or stop
 * assistant location with a WebView, and report whether it has started.
 */
package belvivo.sdk.map.adapter.location;

import android.webkit.WebView;

import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 封装的 定位客户端 ，一般为定位SDK提供的 LocationClient/AMapLocationClient
 */
public interface CaocaoLocationClient<D, T> extends IMapReal<D, T> {

    void startLocation();

    void stopLocation();

    void onDestroy();

    void startAssistantLocation(WebView webView);

    void stopAssistantLocation();

    boolean isStarted();
}
