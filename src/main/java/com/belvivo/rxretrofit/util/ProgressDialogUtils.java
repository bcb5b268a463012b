package com.belvivo.rxretrofit.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvivo.rxretrofit.RetrofitConfig;
import com.belvivo.rxretrofit.dialog.DialogProvider;
import com.belvivo.rxretrofit.dialog.MessageCallback;

/**
 * 请求中的loading弹层和提示
 * Note：
 * 弹层由初始化时设置的{@link DialogProvider}创建，提示交给{@link MessageCallback}；
 * 同一时间只有一个loading弹层；都在主线程执行
 */
public class ProgressDialogUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Dialog dialog;

    /**
     * 显示loading弹层，已显示时不重复创建
     */
    public static void show(final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                DialogProvider provider = RetrofitConfig.getDialogProvider();
                if (provider == null) {
                    return;
                }
                Dialog created = provider.createDialog(activity);
                if (created != null && !created.isShowing()) {
                    created.show();
                }
                dialog = created;
            }
        });
    }

    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Dialog showing = dialog;
                dialog = null;
                if (showing == null || !showing.isShowing()) {
                    return;
                }
                try {
                    showing.dismiss();
                } catch (Exception e) {
                    // 宿主Activity已销毁
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 弹层为进度弹层时更新进度
     *
     * @param progress 0~100
     */
    public static void setProgress(final int progress) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog instanceof ProgressDialog) {
                    ((ProgressDialog) dialog).setProgress(progress);
                }
            }
        });
    }

    /**
     * 提示用户，空文案不提示
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                MessageCallback callback = RetrofitConfig.getMessageCallback();
                if (callback != null) {
                    callback.onMessage(msg);
                    return;
                }
                Application application = RetrofitConfig.getApplication();
                if (application != null) {
                    Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
