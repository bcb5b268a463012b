package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * pileCheckAppInstalled 的参数：应用包名
 */
@Keep
public class JsCheckAppExistParams extends JSBRequestParams {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
