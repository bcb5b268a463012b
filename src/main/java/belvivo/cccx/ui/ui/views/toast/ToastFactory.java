/*
 * Schedules and shows one toast at a time on the main thread, choosing the toast implementation
 * only when it is about to show. showToast posts a ShowToastRunnable under this instance's show
 * token after the requested delay, dropping any show still pending. When that runnable runs it
 * cancels the previous toast, builds a new one through createToast and keeps only a weak reference
 * to it. cancelToast posts a CancelToastRunnable under a separate token, which cancels whatever
 * that reference still holds; both runnables run on the main looper, so they never touch
 * mToastReference at the same time.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastFactory {
    /**
     * The only show type that showToast acts on; with any other value, showToast schedules
     * nothing.
     */
    public static final int SHOW_TYPE_IMMEDIATELY = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final int DEFAULT_DELAY_TIMEOUT = 200;

    /**
     * Per-instance tokens, so removing one kind of pending message never clears the other kind or
     * another factory's messages on the shared HANDLER.
     */
    private final Object mShowMessageToken = new Object();
    private final Object mCancelMessageToken = new Object();

    private final Application mApplication;
    private final int mShowType;
    /**
     * Weak, so once the toast is garbage collected a later cancel finds null and does nothing.
     */
    private WeakReference<IToast> mToastReference;

    public ToastFactory(Application application) {
        this(SHOW_TYPE_IMMEDIATELY, application);
    }

    public ToastFactory(int showType, Application application) {
        mShowType = showType;
        mApplication = application;
    }

    /**
     * 当前通知栏开关是否打开
     */
    @SuppressLint("PrivateApi")
    private boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat up to N there is no public notification check, so checkOpNoThrow and
            // OP_POST_NOTIFICATION are reached by reflection; a result of 0 is
            // AppOpsManager.MODE_ALLOWED.
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            try {
                Method method = appOps.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field field = appOps.getClass().getDeclaredField("OP_POST_NOTIFICATION");

                int op = (Integer) field.get(Integer.class);
                return ((int) method.invoke(appOps, op, context.getApplicationInfo().uid, context.getPackageName())) == 0;
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException
                    | IllegalAccessException | RuntimeException e) {
                e.printStackTrace();
                // Any reflection failure counts as notifications enabled, which sends createToast
                // to SystemToast.
                return true;
            }
        }
        // Below KitKat there is no check at all, and notifications count as enabled.
        return true;
    }

    private boolean isSystemInBackgroundForToast(Activity activity) {
        // A null activity while the app is in the foreground counts as not in the background.
        if (!ActivityStateMonitor.isAppOnForeground()) {
            return true;
        } else {
            if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only pending cancels are removed; a show still waiting on its delay stays queued and will
     * appear after this cancel runs.
     */
    public void cancelToast() {
        //移除所有取消
        HANDLER.removeCallbacksAndMessages(mCancelMessageToken);

        long executeTime = SystemClock.uptimeMillis();
        HANDLER.postAtTime(new CancelToastRunnable(), mCancelMessageToken, executeTime);
    }

    /**
     * Branch order decides the type: overlay permission first, then background state, then API 25,
     * then Q or later or notifications enabled, else NotificationFixToast. On API 25 in the
     * foreground without overlay permission, for example, SafeFixToast is built. isSystemToast is
     * false only in the overlay branch and selects the duration units.
     */
    public IToast createToast(IToastStyle<?> style, CharSequence text) {
        IToast toast;
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        boolean isSystemToast;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mApplication)) {
            toast = new GlobalToast(mApplication);
            isSystemToast = false;
        } else if (isSystemInBackgroundForToast(activity)) {
            toast = new SystemDefaultToast(mApplication);
            isSystemToast = true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = new SafeFixToast(mApplication);
            isSystemToast = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || isNotificationEnabled(mApplication)) {
            toast = new SystemToast(mApplication);
            isSystemToast = true;
        } else {
            toast = new NotificationFixToast(mApplication);
            isSystemToast = true;
        }

        toast.setView(style.createView(mApplication));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(getToastDuration(text, isSystemToast));
        return toast;
    }

    /**
     * 系统Toast返回Toast.LENGTH_SHORT/LENGTH_LONG，其它返回毫秒数
     */
    public int getToastDuration(CharSequence text, boolean isSystemToast) {
        int duration;

        // System toasts take only the Toast constants: empty text up to 14 characters gives
        // LENGTH_SHORT, and 15 or more gives LENGTH_LONG.
        if (isSystemToast) {
            if (TextUtils.isEmpty(text)) {
                duration = Toast.LENGTH_SHORT;
            } else {
                int length = text.length();
                if (length <= 14) {
                    duration = Toast.LENGTH_SHORT;
                } else {
                    duration = Toast.LENGTH_LONG;
                }
            }
        } else {
            // Other toasts get milliseconds: up to 6 characters 1000, 7 to 10 1500, 11 to 14 2000,
            // otherwise 3000; a 12-character text gets 2000.
            duration = 1000;
            if (!TextUtils.isEmpty(text)) {
                int length = text.length();
                if (length > 6) {
                    if (length <= 10) {
                        duration = 1500;
                    } else if (length <= 14) {
                        duration = 2000;
                    } else {
                        duration = 3000;
                    }
                }
            }
        }
        return duration;
    }

    public void showToast(UXToastParams params) {
        if (mShowType == SHOW_TYPE_IMMEDIATELY) {
            // Only the latest request survives: two calls made within a pending delay show only
            // the second.
            HANDLER.removeCallbacksAndMessages(mShowMessageToken);
            //uptimeMillis 开机时间触发
            long executeTime = SystemClock.uptimeMillis() + params.delayMillis;
            HANDLER.postAtTime(new ShowToastRunnable(params), mShowMessageToken, executeTime);
        }
    }

    private class CancelToastRunnable implements Runnable {
        @Override
        public void run() {
            // Null when no toast has been shown yet or it was collected, and then there is nothing
            // to cancel.
            IToast toast = mToastReference == null ? null : mToastReference.get();
            if (toast == null) {
                return;
            }
            toast.cancel();
        }
    }

    private class ShowToastRunnable implements Runnable {

        private final UXToastParams mToastParams;

        private ShowToastRunnable(UXToastParams params) {
            mToastParams = params;
        }

        @Override
        public void run() {
            IToast oldToast = mToastReference == null ? null : mToastReference.get();
            if (oldToast != null) {
                oldToast.cancel();
            }
            // Created here, after any delay, so foreground and permission state are read at
            // display time, not when show was requested.
            IToast toast = createToast(mToastParams.style, mToastParams.text);
            // Stored before show, so a cancel queued from now on reaches this toast.
            mToastReference = new WeakReference<>(toast);

            toast.setText(mToastParams.text);
            toast.setTitle(mToastParams.title);
            toast.setIcon(mToastParams.icon);
            toast.show();
        }
    }
}
