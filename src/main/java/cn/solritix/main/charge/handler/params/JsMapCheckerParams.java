package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * pileQueryThirdAppBridge 的参数：地图应用名（amap、qqmap、baidumap）
 */
@Keep
public class JsMapCheckerParams extends JSBRequestParams {
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
