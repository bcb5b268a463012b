/*
 * Handles the JavaScript bridge call named nativeWrittenOff. It logs the user out through
 * LogoutHelper, which also opens the home screen, and then answers the page with an empty response
 * entity turned into JSON. Parameter types the request fields. handle reads none of those fields,
 * so every call logs out the same way.
 */
package cn.solritix.main.login.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.login.logout.LogoutHelper;

/**
 * The annotation marks this class as a bridge handler, and getMethodName supplies the name it
 * answers to.
 */
@JsBridgeHandler
public class NativeWrittenOffHandler extends JSBHandler<NativeWrittenOffHandler.Parameter> {

    private static final String METHOD_NAME = "nativeWrittenOff";

    @Override
    protected void handle(Parameter parameter, CallBackFunction callBackFunction) {
        // Logout runs before the callback, so by the time the page gets its reply the stored user,
        // token and push connection are already cleared.
        LogoutHelper.logoutAndRestart(0, "用户注销");
        // No data is set on the entity, so the page only learns that the call completed.
        JSBResponseEntity<Object> entity = new JSBResponseEntity<>();
        callBackFunction.onCallBack(entity.toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * Request fields for a dialog: a title, a message, two button texts and a show-dialog flag.
     */
    public static class Parameter extends JSBRequestParams {

        private String title;
        private String message;
        private String cancelContent;
        private String setContent;
        private boolean isShowDialog;

        public String getCancelContent() {
            return cancelContent;
        }

        public String getMessage() {
            return message;
        }

        public String getSetContent() {
            return setContent;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowDialog() {
            return isShowDialog;
        }

        public void setCancelContent(String cancelContent) {
            this.cancelContent = cancelContent;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSetContent(String setContent) {
            this.setContent = setContent;
        }

        public void setShowDialog(boolean showDialog) {
            isShowDialog = showDialog;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
