/*
 * Opens the phone's dialer with a number supplied by page script. handle answers the page first,
 * then casts the stored context to an Activity, builds a dial intent from the params' phone
 * through IntentUtil and starts it. When there is no activity it logs instead.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 使用手机拨号盘进行打电话操作
 */
@JsBridgeHandler
public class NativePhoneCallHandler extends JSBHandler<NativePhoneCallHandler.NativePhoneCallParams> {

    public static final String METHOD_NAME = "nativePhoneCall";

    @Override
    protected void handle(NativePhoneCallParams entity, CallBackFunction function) {
        // The reply is sent before any dial attempt, so the page sees success whatever happens
        // afterward.
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
        // The object held by mContext must be an Activity for this cast to succeed; a null target
        // takes the logging branch.
        Activity activity = (Activity) mContext.get();
        if (activity != null) {
            Intent intent = IntentUtil.getDialIntent(entity.getPhone());
            // setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK
            // alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            LogManager.i("NPhone", "activity 空，异常场景");
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class NativePhoneCallParams extends JSBRequestParams {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
