/*
 * Opens the device's SMS composer with the phone number and message text from the request, built
 * by IntentUtil.openSmsIntent and started from the handler's context.
 */
package belvivo.sdk.webview.handler;

import android.content.Intent;

import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * 发送短信
 */
@JsBridgeHandler
public class NativeSendSmsHandler extends JSBHandler<NativeSendSmsHandler.NativeSendSmsParams> {

    public static final String METHOD_NAME = "nativeSendSms";

    @Override
    protected void handle(NativeSendSmsParams params, CallBackFunction function) {
        Intent intent = IntentUtil.openSmsIntent(params.getPhone(), params.getContent());
        // NEW_TASK is required when startActivity is called on a context that is not an Activity,
        // which mContext may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no app handles the SMS intent;
        // catching it keeps a page call from crashing the bridge.
        try {
            mContext.get().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class NativeSendSmsParams extends JSBRequestParams {

        private String content;
        private String phone;

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
