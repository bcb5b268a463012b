package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * 有悬浮窗权限时的Toast：View 直接加到 WindowManager 上，前后台都能显示
 * <p>
 * 时长为毫秒数
 */
public class GlobalToast implements IToast {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private View mView;
    private int mDuration = 2000;
    private boolean mShowing;

    private final Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public GlobalToast(Application application) {
        mWindowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.setTitle("Toast");
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mParams.gravity = gravity;
        mParams.x = xOffset;
        mParams.y = yOffset;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void setText(CharSequence text) {
        ToastViews.bindText(mView, text);
    }

    @Override
    public void setTitle(CharSequence title) {
        ToastViews.bindTitle(mView, title);
    }

    @Override
    public void setIcon(int icon) {
        ToastViews.bindIcon(mView, icon);
    }

    @Override
    public void show() {
        if (mView == null || mWindowManager == null) {
            return;
        }
        cancel();
        try {
            mWindowManager.addView(mView, mParams);
            mShowing = true;
            HANDLER.postDelayed(mCancelRunnable, mDuration);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        HANDLER.removeCallbacks(mCancelRunnable);
        if (mShowing) {
            mShowing = false;
            try {
                mWindowManager.removeViewImmediate(mView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
