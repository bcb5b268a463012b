/*
 * Handles popToBizHomePage by looking up the /plat4/goHomeAndOpenTarget service through
 * ServiceRouter and calling it with an empty map. The bridge callback is never invoked, so the
 * page gets no reply.
 */
package cn.solritix.common.h5.handler;

import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import app.router.ServiceRouter;

import java.util.HashMap;

@JsBridgeHandler
public class JumpHomeActivityHandler  extends JSBHandler {

    public static final String TAG = "JumpHomeActivityHandler";

    private static final String METHOD_NAME = "popToBizHomePage";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        LogManager.i(TAG,"接收到 "+"回到首页的jsbridge " + getMethodName() + " ");
        // If the lookup returns null or the cast to UXService fails, the exception is caught here
        // and logged, and nothing is reported back to the page.
        try {
            ((UXService) ServiceRouter.getService("/plat4/goHomeAndOpenTarget")).call(new HashMap<>());
        } catch (Exception e) {
            LogManager.e(TAG,getMethodName()+" 发生异常 ->"+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
