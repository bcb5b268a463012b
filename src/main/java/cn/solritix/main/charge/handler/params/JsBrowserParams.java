package cn.solritix.main.charge.handler.params;

import androidx.annotation.Keep;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * pileCallBrowser / nativeOpenInBrowser 的参数：要打开的链接
 */
@Keep
public class JsBrowserParams extends JSBRequestParams {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
