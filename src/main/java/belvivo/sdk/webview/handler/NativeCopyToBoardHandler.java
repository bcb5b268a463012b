/*
 * Copies a string supplied by page script to the system clipboard. The bridge delivers a Params
 * object, handle validates it and writes it as a plain-text clip, then answers with a default
 * response on success or error code 1005 otherwise.
 */
package belvivo.sdk.webview.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeCopyToBoardHandler extends JSBHandler<NativeCopyToBoardHandler.Params> {

    private static final String METHOD_NAME = "nativeCopyToBoard";

    public NativeCopyToBoardHandler() {
    }

    @Override
    protected void handle(Params entity, CallBackFunction function) {
        // Null params, null or empty content, or no context all end in error 1005 before the
        // clipboard is touched.
        if (entity == null || TextUtils.isEmpty(entity.getContent()) || getContext() == null) {
            function.onCallBack(new JSBResponseEntity<Object>(1005).toJsonString());
            return;
        }
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "Label" is only the clip's description; what gets pasted is the content string
            // itself.
            ClipData data = ClipData.newPlainText("Label", entity.getContent());
            cm.setPrimaryClip(data);
            function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
        } else {
            // Reaching here means the clipboard service lookup returned null, and that is reported
            // with the same 1005 code as bad input.
            function.onCallBack(new JSBResponseEntity<Object>(1005).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * Request body for this method, whose only field is the text to copy.
     */
    public static class Params extends JSBRequestParams {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
