package belvivo.sdk.webview.event;

/**
 * @description: H5调用nativeWiFiConnect打开了系统WiFi设置页
 */
public class WifiConnectEvent {
}
