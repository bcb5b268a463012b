/*
 * Shows a dialog telling the user a permission was refused and offering to open the permission
 * settings screen. handle reads the title, message and button labels from Params and fills blank
 * ones with fixed defaults. It then shows a ConfirmDialog on the activity held in mActivity and
 * replies right after show, so the reply does not wait for the user's choice.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.IntentUtils;

import ui.dialog.content.ConfirmDialog;

@JsBridgeHandler
public class NativePermissionDeniedAlertHandler extends JSBHandler<NativePermissionDeniedAlertHandler.Params> {

    private static final String METHOD_NAME = "nativePermissionDeniedAlert";


    @Override
    protected void handle(NativePermissionDeniedAlertHandler.Params params, CallBackFunction function) {
        // mActivity is read through get(). When that yields null, the method returns without
        // calling function, so the page gets no reply at all.
        Activity TopActivity = mActivity.get();
        if (mActivity.get() == null) {
            return;
        }

        // params must be non-null at this point, because it is read here with no check.
        String title = params.getTitle();
        String content = params.getMessage();
        String leftActionTitle = params.getLeftActionTitle();
        String rightActionTitle = params.getRightActionTitle();
        // Title and the two button labels each fall back to their own default independently.
        // message has no default and is passed to the dialog exactly as received, which may be
        // null.
        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }

        if (TextUtils.isEmpty(leftActionTitle)) {
            leftActionTitle = "取消";
        }

        if (TextUtils.isEmpty(rightActionTitle)) {
            rightActionTitle = "去设置";
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(TopActivity, title, content, leftActionTitle, rightActionTitle,
            true, new ConfirmDialog.ConfirmDialogListener() {
            // The left button and cancel add no behavior beyond whatever ConfirmDialog does on its
            // own.
            @Override
            public void onLeftClick(String message) {

            }

            @Override
            public void onRightClick(String message) {
                // The settings intent is built from the application context. resolveActivity
                // guards the start, so on a device with no matching settings screen the tap does
                // nothing instead of throwing.
                Intent permissionSettingIntent = IntentUtils.getPermissionSettingIntent(CommonUtil.getContext());
                if(permissionSettingIntent.resolveActivity(CommonUtil.getContext().getPackageManager())!=null){
                    CommonUtil.getContext().startActivity(permissionSettingIntent);
                }
            }

            @Override
            public void onCancel() {
            }

        });
        confirmDialog.show();
        // The reply goes out as soon as the dialog is shown; which button the user taps is never
        // reported back to the page.
        function.onCallBack(new JSBResponseEntity<Object>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * Request body holding the dialog title, the message and the two button labels; every field is
     * optional.
     */
    public static class Params extends JSBRequestParams {

        private String title;

        private String message;

        private String leftActionTitle;

        private String rightActionTitle;

        public String getLeftActionTitle() {
            return leftActionTitle;
        }

        public String getMessage() {
            return message;
        }

        public String getRightActionTitle() {
            return rightActionTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setLeftActionTitle(String leftActionTitle) {
            this.leftActionTitle = leftActionTitle;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRightActionTitle(String rightActionTitle) {
            this.rightActionTitle = rightActionTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }


}
