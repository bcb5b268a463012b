package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * pileFlashlight 的参数：true 打开闪光灯，false 关闭
 */
@Keep
public class JsFlashLightParams extends JSBRequestParams {
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
