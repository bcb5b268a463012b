/*
 * Opens a link from H5 outside the WebView with an ACTION_VIEW intent, and replies to H5 only
 * after the activity has started.
 */
package cn.solritix.main.charge.handler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsBrowserParams;

/**
 * 处理用系统浏览器打开链接
 */
@JsBridgeHandler
public class JsOpenBrowserHandler extends JSBHandler<JsBrowserParams> {

    public static final String METHOD_NAME = "nativeOpenInBrowser";

    @Override
    protected void handle(JsBrowserParams data, CallBackFunction function) {
        LogManager.i("JSBHandler", METHOD_NAME + " data = " + data);
        // Null params or an empty link end the call with no reply.
        if (data == null || TextUtils.isEmpty(data.getLink())) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data.getLink()));
        // startActivity throws ActivityNotFoundException when no installed app handles the URI;
        // the error is logged and no reply is sent.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogManager.i("JSBHandler", METHOD_NAME + " no activity for link, " + e);
            return;
        }
        // An empty success entity is sent, because the call returns no data.
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
