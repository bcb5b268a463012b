/*
 * Bridge handler that opens the link carried in the page's parameters through WebViewLauncher,
 * under the method name returned by getMethodName.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import cn.solritix.main.charge.handler.params.JsBrowserParams;

import f.a.a.webview.WebViewLauncher;

@JsBridgeHandler
public class JsCallBrowserHandler extends JSBHandler<JsBrowserParams> {
    /**
     * Name the web page uses to reach this handler.
     */
    public static final String METHOD_NAME = "pileCallBrowser";

    @Override
    protected void handle(JsBrowserParams data, CallBackFunction function) {
        WebViewLauncher.open(data.getLink());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
