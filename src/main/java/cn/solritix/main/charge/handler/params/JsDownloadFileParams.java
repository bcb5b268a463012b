/*
 * Request parameters holding the ossUrl for a bridge download call; @Keep protects the class from
 * shrinking and renaming.
 */
package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@Keep
public class JsDownloadFileParams extends JSBRequestParams {

    private String ossUrl;

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
