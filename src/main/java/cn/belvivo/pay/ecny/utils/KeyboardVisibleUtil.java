/*
 * Reports soft keyboard show and hide by listening to every global layout pass of a root view. On
 * each pass it compares the view's visible window frame with the full root height. Call
 * bindActivity or bindView to attach; the listener can be set before or after, since it is read on
 * each pass. Call destroy to detach the layout listener.
 */
package cn.belvivo.pay.ecny.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 检测键盘的显示与隐藏
 */

public class KeyboardVisibleUtil {
    // 软件盘弹起后所占高度阀值
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;
    private View mRootView;
    /**
     * keyboardVisible and lastHeightDiff remember the last reported state, so the listener is
     * called on changes rather than on every layout pass.
     */
    boolean keyboardVisible = false;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private int lastHeightDiff;
    private KeyboardVisibleListener mVisibilityListener;

    public KeyboardVisibleUtil bindActivity(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindView(view);
    }

    public KeyboardVisibleUtil bindView(View view) {
        mRootView = view;
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mRootView == null) return;
                // rect will be populated with the coordinates of your view that area still visible.
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                // get screen height and calculate the difference with the usable area from the rect
                int height = mRootView.getRootView().getHeight();
                // The covered height is the root height minus the visible frame height. Example:
                // with a root of 2000, top 0 and bottom 1200, diff is 800. That exceeds 2000 / 5 =
                // 400, so the keyboard counts as shown.
                int diff = height - (rect.bottom - rect.top);
                if (diff > height / 5) {
                    // While the keyboard is shown, a different covered height (for example the
                    // keyboard resizing) reports true again; an unchanged height reports nothing.
                    if (!keyboardVisible || diff != lastHeightDiff) {
                        lastHeightDiff = diff;
                        keyboardVisible = true;
                        if (null != mVisibilityListener) {
                            mVisibilityListener.onVisibilityChanged(true);
                        }

                    }

                } else {
                    // Hidden is reported once, on the transition from shown; lastHeightDiff is
                    // left as is.
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        if (null != mVisibilityListener) {
                            mVisibilityListener.onVisibilityChanged(false);
                        }

                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        return this;
    }


    public void destroy() {
        if (mRootView != null) {
            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only
            // have the removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            } else {
                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            }
            // Clearing the view makes a second destroy a no-op, and makes any later layout
            // callback return at its null check.
            mRootView = null;
            mOnGlobalLayoutListener = null;
        }
    }


    public KeyboardVisibleUtil setKeyboardVisibleListener(KeyboardVisibleListener listener) {
        mVisibilityListener = listener;
        return this;
    }


    /**
     * Callback for the visibility of soft keyboard.
     */
    public interface KeyboardVisibleListener {
        void onVisibilityChanged(boolean visible);
    }
}
