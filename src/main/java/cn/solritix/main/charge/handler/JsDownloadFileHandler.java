/*
 * Downloads the file named by the page's ossUrl after the write-storage permission is granted,
 * with a loading dialog up while it runs. Control goes from handle to PermissionRequest and then
 * to the JsFileDownloader listener, whose callbacks show and dismiss the one loadingDialog held by
 * this handler. On completion the file goes to the media scanner, and only when the scan reports
 * back is the page answered with a default response and the path toasted. On error the page gets
 * code 10005 with the exception message.
 */
package cn.solritix.main.charge.handler;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.BaseRequestCallback;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.solritix.main.charge.handler.params.JsDownloadFileParams;
import cn.solritix.main.charge.handler.util.JsFileDownloader;

@JsBridgeHandler
public class JsDownloadFileHandler extends JSBHandler<JsDownloadFileParams> {
    private static final String METHOD_NAME = "nativeDownloadFile";
    /**
     * The dialog currently shown, or null, kept so a later call can dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Acts only if a dialog is showing; the reference is cleared only after dismiss returns, and
     * an exception is just printed.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void showLoadingDialog(Activity activity) {
        // Dismissing first keeps at most one loading dialog referenced, so a second start does not
        // leave an earlier dialog on screen with no handle to it.
        dismissLoadingDialog();
        loadingDialog = DialogUtil.makeLoadingDialog(activity, "下载中");
        loadingDialog.show();
    }

    @Override
    protected void handle(JsDownloadFileParams data, CallBackFunction function) {
        // Missing parameters, an empty URL, or no live activity end the call silently, without
        // answering the page.
        if (data == null) {
            return;
        }

        String ossUrl = data.getOssUrl();
        if (TextUtils.isEmpty(ossUrl)) {
            return;
        }

        Context context = getContext();
        BaseJsBridgeActivity baseJsBridgeActivity = getBaseJsBridgeActivity();
        if (context == null || baseJsBridgeActivity == null || baseJsBridgeActivity.isFinishing()) {
            return;
        }

        PermissionRequest request = PermissionRequest.of(baseJsBridgeActivity);
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.rationale("为保证您正常使用此功能，需要获取您的外部存储权限。以便保存个人委托书、企业委托书至本地");
        // Only onSuccess is overridden here, so this handler acts only once the permission is
        // granted.
        request.request(new BaseRequestCallback() {
            @Override
            public void onSuccess() {
                new JsFileDownloader(ossUrl, null, new JsFileDownloader.DownloadListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(baseJsBridgeActivity);
                    }

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onComplete(String path, String fileName) {
                        String[] paths = {path};
                        // The page is answered inside the scan callback, so the dialog stays up
                        // until the file has been registered with the media store.
                        MediaScannerConnection.scanFile(context, paths, null, (p, uri) -> {
                            dismissLoadingDialog();
                            JSBResponseEntity<Object> response = new JSBResponseEntity<>();
                            function.onCallBack(response.toJsonString());
                            LogManager.i(METHOD_NAME, "download success, path: " + p + ", uri: " + uri);
                            UXToast.show("文件已保存到" + p);
                        });
                    }

                    @Override
                    public Lifecycle getLifecycle() {
                        // Ties the downloader to the hosting activity's lifecycle.
                        return baseJsBridgeActivity.getLifecycle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        JSBResponseEntity<Object> response = new JSBResponseEntity<>();
                        response.setCode(10005);
                        response.setMessage(e.getMessage());
                        function.onCallBack(response.toJsonString());
                        LogManager.e(METHOD_NAME, "download error: " + e.getMessage());
                        UXToast.show("下载失败");
                    }
                });
            }
        });
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
