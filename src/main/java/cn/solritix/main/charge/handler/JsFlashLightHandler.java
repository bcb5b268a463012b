/*
 * Switches the device flashlight on or off through the FlashLightUtil singleton when the page
 * asks, then answers with a default response. The camera held by that singleton is released when
 * the handler is destroyed.
 */
package cn.solritix.main.charge.handler;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsFlashLightParams;
import cn.solritix.main.charge.handler.util.FlashLightUtil;

@JsBridgeHandler
public class JsFlashLightHandler extends JSBHandler<JsFlashLightParams> {
    public static final String METHOD_NAME = "pileFlashlight";

    @Override
    public void onDestory() {
        super.onDestory();
        // Releasing here keeps the camera from staying held after the page that turned the light
        // on is gone.
        FlashLightUtil.getInstance().releaseCamera();
    }

    @Override
    protected void handle(JsFlashLightParams data, CallBackFunction function) {
        LogManager.i("JSBHandler", "pileFlashlight data = " + data);
        FlashLightUtil.getInstance().setFlashLight(getContext().getApplicationContext(), data.isStatus());
        JSBResponseEntity<Object> response = new JSBResponseEntity<>();
        function.onCallBack(response.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
