/*
 * Handles the "nativeWiFiConnect" bridge call. It requires a non-empty ssid and password, then
 * opens the system Wi-Fi settings screen and posts a WifiConnectEvent. It reports 200 on success
 * and 500 otherwise through the callback. The ssid and password are only validated and are not
 * placed into the intent.
 */
package belvivo.sdk.webview.handler;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.event.WifiConnectEvent;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class NativeWiFiConnectHandler extends JSBHandler<NativeWiFiConnectHandler.WiFiConnectParam> {
    public static final String METHOD_NAME = "nativeWiFiConnect";

    @Override
    protected void handle(WiFiConnectParam params, CallBackFunction callBackFunction) {
        // A missing params object, password or ssid returns 500 "参数异常" without touching the
        // activity.
        if (params == null || TextUtils.isEmpty(params.getPassword()) || TextUtils.isEmpty(params.getSsid())) {
            //参数异常
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数异常").toJsonString());
            return;
        }

        try {
            Intent intent = new Intent();
            // This string is the value of Settings.ACTION_WIFI_SETTINGS. FLAG_ACTIVITY_NEW_TASK
            // lets the settings screen start in its own task.
            intent.setAction("android.settings.WIFI_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null result means no activity handles the action, which is reported as 500 "操作失败".
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                // The event is posted before the settings screen starts, so subscribers hear of it
                // first.
                EventBus.getDefault().post(new WifiConnectEvent());

                getActivity().startActivity(intent);

                callBackFunction.onCallBack(new JSBResponseEntity<>(200, "操作成功").toJsonString());
            } else {
                callBackFunction.onCallBack(new JSBResponseEntity<>(500, "操作失败").toJsonString());
            }
        } catch (Throwable e) {
            // Any Throwable, including a null activity, is reported as 500 "操作失败" instead of
            // propagating.
            e.printStackTrace();
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "操作失败").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * JSON parameters from the page; both fields must be non-empty for handle to proceed.
     */
    public static class WiFiConnectParam extends JSBRequestParams {
        /**
         * 要连接的WiFiSSID
         */
        private String ssid;

        /**
         * 要连接的WiFi密码
         */
        private String password;

        public String getPassword() {
            return password;
        }

        public String getSsid() {
            return ssid;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
