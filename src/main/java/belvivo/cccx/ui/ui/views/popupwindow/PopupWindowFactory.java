/*
 * Builds and shows a PopupWindow anchored to a view from a fluent PopupConfig. Setter calls only
 * store fields; show() creates the window, applies touch handling, measures the content view,
 * turns the horizontal and vertical location enums into drop-down offsets, shows it, and forwards
 * dismissal to an optional PopListener. The pixel math relies on showAsDropDown placing the
 * popup's top-left at the anchor's bottom-left plus the offsets.
 */
package belvivo.cccx.ui.ui.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import belvivo.cccx.ui.ui.R;

public class PopupWindowFactory {

    public static PopupConfig builder(Context context, View contentView) {
        return new PopupConfig(context, contentView);
    }

    /**
     * The drop-down origin is the anchor's left edge, so each case shifts from there. For example,
     * CENTER with anchor width 200 and content width 100 adds 200/2 − 100/2 = 50. ALIGN_LEFT has
     * no case and keeps offsetX unchanged, which lines up the left edges.
     */
    private static int calculateX(View anchorView, PopupWindowLocation.HorizontalLocation location, int contentViewWidth, int offsetX) {
        switch (location) {
            case RIGHT:
                offsetX += anchorView.getWidth();
                break;
            case LEFT:
                offsetX -= contentViewWidth;
                break;
            case CENTER:
                offsetX += (anchorView.getWidth() / 2 - contentViewWidth / 2);
                break;
            case ALIGN_RIGHT:
                offsetX -= (contentViewWidth - anchorView.getWidth());
                break;
        }
        return offsetX;
    }

    /**
     * The drop-down origin is the anchor's bottom edge. For example, ABOVE with anchor height 100,
     * content height 300 and offset 0 returns −400, which puts the popup's bottom on the anchor's
     * top. BELOW has no case and keeps offsetY unchanged.
     */
    private static int calculateY(View anchorView, PopupWindowLocation.VerticalLocation location, int contentViewHeight, int offsetY) {
        switch (location) {
            case ABOVE:
                offsetY -= (contentViewHeight + anchorView.getHeight());
                break;
            case ALIGN_TOP:
                offsetY -= anchorView.getHeight();
                break;
            case ALIGN_BOTTOM:
                offsetY -= contentViewHeight;
                break;
            case CENTER:
                offsetY -= (contentViewHeight / 2 + anchorView.getHeight() / 2);
                break;
        }
        return offsetY;
    }

    /**
     * Keeps the size bits of the given value and swaps the mode for the one chosen from that raw
     * value.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), getDropDownMeasureSpecMode(measureSpec));
    }

    private static int getDropDownMeasureSpecMode(int measureSpec) {
        // Switches on the raw width or height passed in, not on a packed spec. Only WRAP_CONTENT
        // gives UNSPECIFIED, so the content can measure to its natural size. MATCH_PARENT is
        // swapped for screen pixels before the call in show(), so it lands in the EXACTLY default.
        switch (measureSpec) {
            // 设置WRAP_CONTENT
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;

            // 设置MATCH_PARENT
            case ViewGroup.LayoutParams.MATCH_PARENT:
            // 指定width or height
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }

    /**
     * Receives popup dismissal and outside touches when the popup is not set to close on an
     * outside tap.
     */
    public interface PopListener {
        void onDismiss();

        /**
         * 点击外部区域的回调
         */
        boolean isTouchOutSide(MotionEvent ev);

    }

    /**
     * Fluent builder: each setter only stores its value and returns this. Nothing touches a window
     * until show().
     */
    public static class PopupConfig {
        private Context mContext;
        private View mContentView;
        private Drawable mWindowDrawable;
        private int mAnimationStyle = R.style.cccx_ui_popup_window_bottom_to_top_animation;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFocusable = true;
        private boolean mOutsideDismiss = true;
        private PopupWindowLocation.HorizontalLocation mHorizontalLocation = PopupWindowLocation.HorizontalLocation.LEFT;
        private PopupWindowLocation.VerticalLocation mVerticalLocation = PopupWindowLocation.VerticalLocation.BELOW;
        private PopListener mPopListener;
        private int mOffsetX;
        private int mOffsetY;

        public PopupConfig(Context context, View contentView) {
            this.mContext = context;
            this.mContentView = contentView;
        }

        /**
         * When isDismiss is true, focus follows mFocusable and outside taps are left to
         * PopupWindow. Otherwise the popup stays open: only the back key closes it, and outside
         * touches go to the listener.
         */
        private void touchOutsideDismiss(final PopupWindow window, boolean isDismiss) {
            //设置可以获得焦点
            if (isDismiss) {
                window.setFocusable(mFocusable);
                window.setOutsideTouchable(true);
                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(0));
            } else {
                window.setFocusable(mFocusable);// 设置PopupWindow可获得焦点
                window.setOutsideTouchable(false);// 设置PopupWindow外部不可触摸
                window.setBackgroundDrawable(null);
                // The content view must be focusable in touch mode to receive the key events the
                // back-key listener below depends on.
                window.getContentView().setFocusable(true); // 设置PopupWindow弹出窗体可获得焦点
                window.getContentView().setFocusableInTouchMode(true);
                window.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            window.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                // 外部点击
                window.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final int x = (int) event.getX();
                        final int y = (int) event.getY();

                        // Touch coordinates are relative to the popup's content, so anything
                        // outside 0..measured size counts as outside.
                        boolean isOutSide = (x < 0) || (x >= window.getContentView().getMeasuredWidth())
                                || (y < 0) || (y >= window.getContentView()
                                .getMeasuredHeight());

                        // Returning true consumes the event, so PopupWindow's own outside handling
                        // never sees it and the popup does not close.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutSide) {
                            if (mPopListener != null) {
                                mPopListener.isTouchOutSide(event);
                            }
                            return true;
                        }

                        // ACTION_OUTSIDE is also consumed and reported, so the listener is told
                        // about it instead of the popup closing.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            if (mPopListener != null) {
                                mPopListener.isTouchOutSide(event);
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        /**
         * 设置动画
         */
        public PopupConfig animation(int animationStyle) {
            this.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * 设置宽高
         *
         * @param width  ViewGroup.LayoutParams.WRAP_CONTENT or ViewGroup.LayoutParams.MATCH_PARENT
         * @param height ViewGroup.LayoutParams.WRAP_CONTENT or ViewGroup.LayoutParams.MATCH_PARENT
         */
        public PopupConfig size(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        /**
         * 是否可以获取焦点
         */
        public PopupConfig focusable(boolean isFocusable) {
            this.mFocusable = isFocusable;
            return this;
        }

        /**
         * 是否点击外部关闭
         */
        public PopupConfig outsideTouchable(boolean isEventOutSide) {
            this.mOutsideDismiss = isEventOutSide;
            return this;
        }

        /**
         * PopWindow位置偏移量
         *
         * @param offsetY 垂直方向偏移
         * @param offsetX 水平方向偏移
         */
        public PopupConfig offset(int offsetY, int offsetX) {
            // The vertical offset comes first, then the horizontal one, which is the reverse of
            // the field order.
            this.mOffsetX = offsetX;
            this.mOffsetY = offsetY;
            return this;
        }

        /**
         * @param horizontalLocation 水平方向布局配置
         */
        public PopupConfig horizontal(PopupWindowLocation.HorizontalLocation horizontalLocation) {
            this.mHorizontalLocation = horizontalLocation;
            return this;
        }

        /**
         * @param verticalLocation 垂直方向布局配置
         */
        public PopupConfig vertical(PopupWindowLocation.VerticalLocation verticalLocation) {
            this.mVerticalLocation = verticalLocation;
            return this;
        }

        /**
         * 弹出配置监听类
         *
         * @param popListener
         */
        public PopupConfig listener(PopListener popListener) {
            this.mPopListener = popListener;
            return this;
        }

        /**
         * 弹窗背景
         *
         * @param drawable
         */
        public PopupConfig windowBackground(Drawable drawable) {
            this.mWindowDrawable = drawable;
            return this;
        }

        /**
         * 弹窗背景
         *
         * @param color
         */
        public PopupConfig windowBackground(int color) {
            this.mWindowDrawable = new ColorDrawable(color);
            return this;
        }


        /**
         * @param anchor 锚点
         */
        public PopupWindow show(View anchor) {
            // A new PopupWindow is built on every call from the stored config.
            final PopupWindow window = new PopupWindow(mContext);
            window.setContentView(mContentView);
            window.setAnimationStyle(mAnimationStyle);
            window.setHeight(mHeight);
            window.setWidth(mWidth);
            // The background set here is overwritten on the next-but-one line by mWindowDrawable,
            // which may be null.
            touchOutsideDismiss(window, mOutsideDismiss);
            window.setClippingEnabled(false);
            window.setBackgroundDrawable(mWindowDrawable);
            // Screen size stands in for MATCH_PARENT, so measuring gets a real pixel size. Other
            // values pass through as given, WRAP_CONTENT included.
            int measureWidth = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? mContext.getResources().getDisplayMetrics().widthPixels : window.getWidth();
            int measureHeight = mHeight == ViewGroup.LayoutParams.MATCH_PARENT ? mContext.getResources().getDisplayMetrics().heightPixels : window.getHeight();
            // The content must be measured before the offsets are worked out, because calculateX
            // and calculateY read its measured width and height.
            mContentView.measure(makeDropDownMeasureSpec(measureWidth), makeDropDownMeasureSpec(measureHeight));
            // The computed value is stored back into the offset field, replacing the caller's raw
            // offset.
            mOffsetX = calculateX(anchor, mHorizontalLocation, mContentView.getMeasuredWidth(), mOffsetX);
            mOffsetY = calculateY(anchor, mVerticalLocation, mContentView.getMeasuredHeight(), mOffsetY);
            // Gravity 0 keeps the default drop-down placement at the anchor's bottom-left, which
            // is the origin the calculate methods assume.
            PopupWindowCompat.showAsDropDown(window, anchor, mOffsetX, mOffsetY, 0);
            // The dismiss callback is registered after the window is shown and forwards to the
            // listener only if one was set.
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mPopListener != null) {
                        mPopListener.onDismiss();
                    }
                }

            });
            return window;
        }

    }
}
