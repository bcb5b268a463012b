/*
 * Handles nativeCheckNotification: it reads whether the app may post notifications and always
 * replies with a permission boolean. If the page asked for a dialog and notifications are off, it
 * first shows a DialogUtil prompt whose right button opens the notification settings screen; the
 * reply does not wait for the user's choice. A non-empty title in the request selects the titled
 * dialog; otherwise the untitled one is shown.
 */
package cn.solritix.common.h5.handler;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.permission.PermissionSettings;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class NativeCheckNotificationHandler extends JSBHandler<NativeCheckNotificationHandler.Parameter> {

    private static final String METHOD_NAME = "nativeCheckNotification";

    @Override
    protected void handle(NativeCheckNotificationHandler.Parameter parameter, CallBackFunction callBackFunction) {
        boolean showDialog = parameter.isShowDialog();
        // Read from NotificationManagerCompat at call time; the same value drives both the dialog
        // check and the reply.
        boolean result = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        // Both conditions must hold. For example, isShowDialog true with notifications disabled
        // shows the dialog, while isShowDialog true with notifications enabled shows nothing and
        // replies with permission true.
        if (showDialog && !result) {
            // TextUtils.isEmpty treats a null and a zero-length title alike, so both select the
            // untitled overload.
            if (TextUtils.isEmpty(parameter.title)) {
                DialogUtil.show(mActivity.get(), parameter.getMessage(), parameter.getCancelContent(),
                        parameter.getSetContent(), new DialogUtil.ClickListener() {
                            // The left button adds no action of its own.
                            @Override
                            public void onLeftClicked() {

                            }

                            @Override
                            public void onRightClicked() {
                                PermissionSettings.openNotificationSettings(mActivity.get());
                            }
                        });
            } else {
                DialogUtil.show(mActivity.get(), parameter.title, parameter.getMessage(), parameter.getCancelContent(),
                        parameter.getSetContent(), new DialogUtil.ClickListener() {
                            // This listener supplies only onRightClicked.
                            @Override
                            public void onRightClicked() {
                                PermissionSettings.openNotificationSettings(mActivity.get());
                            }
                        });
            }
        }
        // Sent whether or not a dialog appeared, and before the user taps either button.
        JSONObject returnObject = new JSONObject();
        returnObject.put("permission", result);
        callBackFunction.onCallBack(new JSBResponseEntity<>(returnObject).toJsonString());

    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * Request fields are bound from the page's JSON; isShowDialog defaults to false, so no dialog
     * appears unless the page asks for one.
     */
    public static class Parameter extends JSBRequestParams {
        private boolean isShowDialog;
        private String message;
        private String cancelContent;
        private String setContent;
        private String title;

        public boolean isShowDialog() {
            return isShowDialog;
        }

        public void setShowDialog(boolean showDialog) {
            isShowDialog = showDialog;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCancelContent() {
            return cancelContent;
        }

        public void setCancelContent(String cancelContent) {
            this.cancelContent = cancelContent;
        }

        public String getSetContent() {
            return setContent;
        }

        public void setSetContent(String setContent) {
            this.setContent = setContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
