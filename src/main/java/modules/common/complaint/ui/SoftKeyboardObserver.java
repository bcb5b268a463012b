package modules.common.complaint.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起，回调键盘高度
 */
public class SoftKeyboardObserver {

    private SoftKeyboardObserver() {
    }

    /**
     * 在 Activity 的内容视图上监听布局变化；可见区域比根视图矮出五分之一以上即视为键盘弹出
     */
    public static void register(Activity activity, final OnKeyboardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getRootView().getHeight();
                int diff = height - (rect.bottom - rect.top);
                if (diff > height / 5) {
                    if (diff != keyboardHeight) {
                        keyboardHeight = diff;
                        listener.onKeyboardShow(diff);
                    }
                } else if (keyboardHeight != 0) {
                    int lastHeight = keyboardHeight;
                    keyboardHeight = 0;
                    listener.onKeyboardHide(lastHeight);
                }
            }
        });
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
