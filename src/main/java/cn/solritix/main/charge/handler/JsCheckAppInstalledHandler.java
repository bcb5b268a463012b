/*
 * Tells a web page whether an app is installed. The app id from the parameters is checked by
 * AppInstallChecker against the current context. The result is wrapped in a
 * JsCheckAppExistResponse and sent back as JSON through the callback.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsCheckAppExistParams;
import cn.solritix.main.charge.handler.response.JsCheckAppExistResponse;
import cn.solritix.main.charge.handler.util.AppInstallChecker;

@JsBridgeHandler
public class JsCheckAppInstalledHandler extends JSBHandler<JsCheckAppExistParams> {
    public static final String METHOD_NAME = "pileCheckAppInstalled";

    @Override
    protected void handle(JsCheckAppExistParams data, CallBackFunction function) {
        LogManager.i("JSBHandler", "pileCheckAppInstalled data = " + data);

        // The appId from the page is used as the package name for the lookup.
        boolean isAppInstalled = AppInstallChecker.isPackageInstalled(getContext(), data.getAppId());
        JsCheckAppExistResponse response = new JsCheckAppExistResponse();
        response.setInstalled(isAppInstalled);
        JSBResponseEntity<JsCheckAppExistResponse> jsbResponseEntity = new JSBResponseEntity<>(response);
        function.onCallBack(jsbResponseEntity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
