/*
 * Shows a progress dialog when the subscription starts and dismisses it when the stream completes
 * or fails. It uses either a caller-supplied Dialog, or the shared ProgressDialogUtils dialog
 * bound to an Activity.
 */
package com.belvivo.rxretrofit.subscriber;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.util.ProgressDialogUtils;

/***
 * 进度Dailog订阅
 *
 * @param <T>
 */
public abstract class ProgressSubscriber<T> extends BizSubscriber<T> {

    private Dialog mDialog;
    private Activity mActivity;


    public ProgressSubscriber(Activity activity) {
        super(false);
        mActivity = activity;
    }

    public ProgressSubscriber(Activity activity, boolean showToast) {
        super(showToast);
        mActivity = activity;
    }

    public ProgressSubscriber(Dialog dialog) {
        super(false);
        mDialog = dialog;
    }

    public ProgressSubscriber(Dialog dialog, boolean showToast) {
        super(showToast);
        mDialog = dialog;
    }


    @Override
    protected void onFinish() {
        // Runs from onCompleted and, through BizSubscriber.onError, after failures too, so the
        // dialog is closed on both paths.
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            ProgressDialogUtils.dismiss();
        }
    }

    @Override
    public void onStart() {
        // The Activity constructors leave mDialog null, so those subscribers fall back to
        // ProgressDialogUtils.
        if (mDialog != null) {
            mDialog.show();
        } else {
            ProgressDialogUtils.show(mActivity);
        }
    }
}
