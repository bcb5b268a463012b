/*
 * Holds the installed flag, false until set, reported back for an app-existence check, built on
 * the request-parameter base type.
 */
package cn.solritix.main.charge.handler.response;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@Keep
public class JsCheckAppExistResponse extends JSBRequestParams {

    boolean installed;

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
