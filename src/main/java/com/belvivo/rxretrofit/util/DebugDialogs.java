package com.belvivo.rxretrofit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.log.Logger;

/**
 * 调试用：把请求日志弹在屏幕上
 */
public class DebugDialogs {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text) {
        if (!(context instanceof Activity)) {
            // 弹层需要Activity，拿不到时只打日志
            Logger.info("DebugDialogs", text);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
