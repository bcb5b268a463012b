/*
 * Receives download events on the main thread and by default drives a shared progress dialog.
 * onStart shows it for the given activity, the int onProgress updates it and onFinish dismisses
 * it. onFailed shows a toast only when error messages are enabled.
 */
package com.belvivo.rxretrofit.download;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.util.ProgressDialogUtils;

import java.io.File;

public abstract class DownloadCallback {
    private Activity mActivity;

    /**
     * This constructor leaves mShowErrorMessage false, so failures show no toast.
     */
    public DownloadCallback(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows error toasts, with no activity for the dialog.
     */
    public DownloadCallback() {
        this(true);
    }

    public DownloadCallback(boolean showErrorMessage) {
        this.mShowErrorMessage = showErrorMessage;
    }

    private boolean mShowErrorMessage;

    private Dialog mDialog;

    public abstract void onSuccess(File file);

    public void onFailed(int code, String errorMessage) {
        if (mShowErrorMessage) {
            ProgressDialogUtils.showToast(errorMessage);
        }
    }

    public void onFinish() {
        ProgressDialogUtils.dismiss();
    }

    /**
     * Byte-level progress; does nothing unless overridden.
     */
    public void onProgress(long hasWritten, long total) {

    }

    public void onProgress(int progress) {
        ProgressDialogUtils.setProgress(progress);
    }

    public void onStart() {
        ProgressDialogUtils.show(mActivity);
    }
}
