/*
 * Lets the page send an Android broadcast. The request's broadcastName becomes the Intent action
 * and each broadcastResult entry becomes a string extra. The Intent is sent through the handler's
 * context, then an empty response goes back to the page.
 */
package belvivo.sdk.webview.handler;

import android.content.Intent;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送广播
 */
@JsBridgeHandler
public class NativeSendBroadcastHandler extends JSBHandler<NativeSendBroadcastHandler.BroadcastContentParams> {

    public static final String METHOD_NAME = "nativeSendBroadcast";

    @Override
    protected void handle(BroadcastContentParams params, CallBackFunction function) {
        sendBroadcast(params);
        // sendBroadcast only queues delivery, so this response means the broadcast was dispatched,
        // not that any receiver handled it.
        JSBResponseEntity<String> jsbResponseEntity = new JSBResponseEntity<>();
        function.onCallBack(jsbResponseEntity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * 发送广播
     */
    private void sendBroadcast(BroadcastContentParams params) {
        Intent intent = new Intent(params.broadcastName);
        HashMap<String, String> broadcastResult = params.broadcastResult;
        // A null or empty map sends a bare action with no extras; an entry with key "id" and value
        // "7" becomes the extra "id" = "7".
        if (broadcastResult != null && broadcastResult.size() != 0) {
            for (Map.Entry<String, String> entry : params.broadcastResult.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        mContext.get().sendBroadcast(intent);
    }

    public static class BroadcastContentParams extends JSBRequestParams {

        /**
         * Used unchanged as the Intent action, so it must match the action that receivers filter
         * on.
         */
        public String broadcastName;
        public HashMap<String, String> broadcastResult;
    }

}
