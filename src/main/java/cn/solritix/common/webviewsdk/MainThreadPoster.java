package cn.solritix.common.webviewsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切到主线程执行(JavascriptInterface的回调在js线程，操作WebView须回到主线程)
 */
public class MainThreadPoster {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
