/*
 * Opens a page URL for the nativeOpenURL bridge call. URLs containing uxapp_info are passed to
 * ServiceRouter unchanged. Any other URL first gets the fields of the optional info JSON appended
 * as query parameters. An empty URL is rejected with status 500, and every opened URL is answered
 * with a plain success.
 */
package cn.solritix.common.h5.handler;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.router.ServiceRouter;

import java.util.Map;
import java.util.Set;

/**
 * 打开页面
 */

@JsBridgeHandler
public class NativeOpenURLHandler extends JSBHandler<NativeOpenURLHandler.JumpParams> {
    private static final String METHOD_NAME = "nativeOpenURL";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JumpParams params, CallBackFunction callBackFunction) {
        // The uxapp_info check decides whether info is merged at all; for such URLs info is
        // ignored entirely.
        if (TextUtils.isEmpty(params.getUrl()) || !params.getUrl().contains("uxapp_info")) {
            if (TextUtils.isEmpty(params.getUrl())) {
                callBackFunction.onCallBack(new JSBResponseEntity<>(500, "参数异常，null").toJsonString());
                return;
            }
            StringBuilder orgUrl = new StringBuilder(params.getUrl());
            // The info string is parsed into a JSONObject; when it yields null, the URL is opened
            // unchanged.
            JSONObject info = JSON.parseObject(params.getInfo());
            if (null != info) {
                Map<String, Object> infoMap = info.getInnerMap();
                Set<String> keySet = infoMap.keySet();
                // The separator depends on whether the URL already has a query: for example "a/p"
                // gets "?", while "a/p?x=1" gets "&".
                if (TextUtils.isEmpty(Uri.parse(orgUrl.toString()).getQuery())) {
                    orgUrl.append("?");
                } else {
                    orgUrl.append("&");
                }
                if (null != keySet && keySet.size() > 0) {
                    // Each key is written as key=value followed by "&"; values are appended with
                    // their toString form and are not encoded.
                    for (String key : keySet) {
                        orgUrl.append(key);
                        orgUrl.append("=");
                        orgUrl.append(infoMap.get(key));
                        orgUrl.append("&");
                    }
                }
                // Dropping the last character removes the trailing "&", or the lone "?"/"&" when
                // info is empty. For example, "a/p" with {"k":1} becomes "a/p?k=1&" and then
                // "a/p?k=1".
                orgUrl = new StringBuilder(orgUrl.substring(0, orgUrl.length() - 1));
            }
            if (!TextUtils.isEmpty(orgUrl.toString())) {
                ServiceRouter.openUrl(orgUrl.toString());
            }
            callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
            return;
        }
        ServiceRouter.openUrl(params.getUrl());
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    public static class JumpParams extends JSBRequestParams {
        private String info;
        private String url;

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
