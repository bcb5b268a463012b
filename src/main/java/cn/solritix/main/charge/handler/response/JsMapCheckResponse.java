package cn.solritix.main.charge.handler.response;

import androidx.annotation.Keep;

/**
 * 地图应用是否已安装（回传给 H5）
 */
@Keep
public class JsMapCheckResponse {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
