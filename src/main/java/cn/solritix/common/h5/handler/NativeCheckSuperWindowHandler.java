/*
 * Handles nativeCheckSuperWindow, which checks whether the app may draw over other apps and
 * replies with a permission boolean. If the page asks for a dialog and the permission is missing,
 * a DialogUtil prompt offers to open the overlay settings screen, without delaying the reply.
 * isAppOpsOpen is static, so other code can check the same permission without a bridge call.
 */
package cn.solritix.common.h5.handler;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import app.permission.PermissionSettings;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

// js请求 ： nativeCheckSuperWindow
@JsBridgeHandler
public class NativeCheckSuperWindowHandler extends JSBHandler<NativeCheckSuperWindowHandler.Parameter> {

    private static final String METHOD_NAME = "nativeCheckSuperWindow";

    @Override
    protected void handle(Parameter jsbRequestParams, CallBackFunction callBackFunction) {
        boolean showDialog = jsbRequestParams.isShowDialog();
        // Uses the handler's context; the result drives both the dialog decision and the reply.
        boolean result = isAppOpsOpen(getContext());
        if (showDialog && !result) {
            DialogUtil.show(mActivity.get(), jsbRequestParams.getMessage(), jsbRequestParams.getCancelContent(),
                    jsbRequestParams.getSetContent(), new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            PermissionSettings.openOverlaySettings(mActivity.get());
                        }
                    });
        }
        JSONObject returnObject = new JSONObject();
        returnObject.put("permission", result);
        callBackFunction.onCallBack(new JSBResponseEntity<>(returnObject).toJsonString());

    }


    /**
     * From API 23 (M) onward, Settings.canDrawOverlays gives the answer directly; older releases
     * instead call AppOpsManager.checkOp(int, int, String) through reflection.
     */
    public static boolean isAppOpsOpen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            try {
                Object object = context.getSystemService(Context.APP_OPS_SERVICE);
                // A null service gives no answer, so the permission is treated as not granted.
                if (object == null) {
                    return false;
                }
                Class localClass = object.getClass();
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                // If no public checkOp with this (int, int, String) signature exists, getMethod
                // throws and the catch below leads to false.
                Method method = localClass.getMethod("checkOp", arrayOfClass);
                if (method == null) {
                    return false;
                } else {
                    Object[] arrayOfObjects = new Object[3];
                    // The arguments are op 24, the caller's uid from Binder and this package name.
                    // The int result is compared with MODE_ALLOWED, so any other mode, such as
                    // MODE_IGNORED or MODE_ERRORED, counts as denied.
                    arrayOfObjects[0] = 24;
                    arrayOfObjects[1] = Binder.getCallingUid();
                    arrayOfObjects[2] = context.getPackageName();
                    int m = (int) method.invoke(object, arrayOfObjects);
                    return m == AppOpsManager.MODE_ALLOWED;
                }
            } catch (Exception ignore) {

            }

            // Any reflection failure, including a security or invocation exception, falls through
            // to here and reports the permission as off.
            return false;
        }
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * Same request shape as the notification handler's Parameter, without a title; all fields come
     * from the page's JSON.
     */
    public static class Parameter extends JSBRequestParams {
        private boolean isShowDialog;
        private String message;
        private String cancelContent;
        private String setContent;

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
    }
}
