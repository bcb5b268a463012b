/*
 * Request parameters carrying an integer authStatus from the page, which stays 0 unless its setter
 * is called.
 */
package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@Keep
public class JsSimAuthParams extends JSBRequestParams {
    private int authStatus;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
