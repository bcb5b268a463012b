/*
 * Text view that can show text with a fixed line height. In "line-height mode" (wrap_content
 * height, zero top and bottom padding), onLayout wraps the current text in a UXLineHeightSpan
 * through getFixText and turns off font padding. Outside that mode, it restores the initial font
 * padding and removes a stored span. The target height comes from the uxLineHeight attribute,
 * defaulting to 1.2 times the text size, or from setFixLineHeightDp.
 */
package belvivo.sdk.basis.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import belvivo.sdk.basis.tool.R;

/**
 * 支持固定行高（行距模式）的 TextView
 */
public class UXTextView extends AppCompatTextView {
    /**
     * System display density, read once, used to convert between px and dp.
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Target line height in px. A value of 0 makes getFixText return text unchanged; it stays 0
     * when only the Context constructor is used, until setFixLineHeightDp.
     */
    private int mLineHeightPx;
    private UXLineHeightSpan mUXLineHeightSpan;
    /** getIncludeFontPadding 初始化的值 */
    private boolean mInitIncludeFontPadding = true;

    public UXTextView(Context context) {
        super(context);
    }

    public UXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initValues(attrs);
    }

    public UXTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initValues(attrs);
    }

    /**
     * Runs after the super constructor, so getTextSize and getIncludeFontPadding already reflect
     * the XML attributes.
     */
    private void initValues(AttributeSet attrs) {
        mLineHeightPx = getCustomLineHeight(attrs);
        mInitIncludeFontPadding = getIncludeFontPadding();
    }

    /**
     * Ignores calls; line height here comes only from uxLineHeight or setFixLineHeightDp.
     */
    @Override
    @Deprecated
    public void setLineHeight(int lineHeight) {
    }

    /**
     * 获取默认的行高（字号的1.2倍，按dp取整）
     */
    private int getDefaultLineHeight() {
        // Rounds to whole dp, then converts back to px. Example: 42px at DENSITY 3 is 14dp, times
        // 1.2 is 16.8, rounded to 17, giving 51px.
        return (int) (Math.round(getTextSize() / DENSITY * 1.2) * DENSITY);
    }

    /**
     * 获取XML自定义的行高属性，未设置时使用默认行高
     */
    private int getCustomLineHeight(AttributeSet attrs) {
        int defalutLineHeight = getDefaultLineHeight();
        if (attrs == null) {
            return defalutLineHeight;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UXTextView);
        // getDimension returns px, and the default is already px, so both cases round the same
        // way.
        float customLineHeight = a.getDimension(R.styleable.UXTextView_uxLineHeight, defalutLineHeight);
        a.recycle();
        return Math.round(customLineHeight);
    }

    /**
     * 每次布局后根据布局参数切换行距模式；
     * 行距模式下会重新 setText 带行高的文字，从而再次触发布局。
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        switchLineHeightMode();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces the layout params height to wrap_content after every measure, asking for another
        // layout when it was different.
        if (getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
    }

    /**
     * TextView行距模式转换
     * 非行距模式：恢复展示原文
     * 行距模式：展示被修改过的文字
     */
    private void switchLineHeightMode() {
        if (!whetherLineHeightMode()) {
            // Posted, so the font padding changes on a later UI-thread pass rather than inside the
            // current layout.
            post(new Runnable() {
                @Override
                public void run() {
                    setIncludeFontPadding(mInitIncludeFontPadding);
                }
            });
            // Only a SpannedString is rebuilt here. The builder copies the text, and the span is
            // removed from the copy before it is shown.
            if (mUXLineHeightSpan != null && getText() instanceof SpannedString) {
                SpannableStringBuilder builder = new SpannableStringBuilder(getText());
                builder.removeSpan(mUXLineHeightSpan);
                super.setText(builder, TextView.BufferType.NORMAL);
                mUXLineHeightSpan = null;
            }
            return;
        }

        final CharSequence text = getText();
        post(new Runnable() {
            @Override
            public void run() {
                setIncludeFontPadding(false);
            }
        });
        // Skips setText when a UXLineHeightSpan is already present. setText triggers another
        // layout, which calls this method again, so without this check text would be re-set on
        // every layout.
        if (!(text instanceof Spanned)
                || ((Spanned) text).getSpans(0, text.length(), UXLineHeightSpan.class).length == 0) {
            super.setText(getFixText(text), TextView.BufferType.NORMAL);
        }
    }

    public void setFixLineHeightDp(int lineHeightDp) {
        // Converts dp to px and reapplies the span to the current text right away.
        mLineHeightPx = Math.round(lineHeightDp * DENSITY);
        setText(getFixText(getText()));
    }

    /**
     * 同时设置字号和行高
     *
     * @param textSizeDp 字号 dp
     * @param lineHeight 行高 dp
     */
    public void setTextSizeAndLineHeightDp(int textSizeDp, int lineHeight) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        setFixLineHeightDp(lineHeight);
    }

    /**
     * 行高不为0时给文字加上行高样式
     */
    private CharSequence getFixText(final CharSequence text) {
        if (!TextUtils.isEmpty(text) && mLineHeightPx != 0) {

            SpannableStringBuilder builder = null;
            // A SpannableStringBuilder passed in gets the span added in place; any other text is
            // copied first.
            if (text instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) text;
                // The text size is passed in whole dp, truncated, for the offset thresholds in
                // UXLineHeightSpan.
                builder.setSpan(new UXLineHeightSpan(mLineHeightPx, (int) (getTextSize() / DENSITY)), 0, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder = new SpannableStringBuilder(text);
                builder.setSpan(new UXLineHeightSpan(mLineHeightPx, (int) (getTextSize() / DENSITY)), 0, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return builder;
        }

        return text;
    }

    /**
     * 判断为行距模式：高度为 wrap_content 且上下无内边距
     */
    private boolean whetherLineHeightMode() {
        // Null layout params, which happen before the view is attached to a parent, count as not
        // being in this mode.
        return (getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && this.getPaddingTop() == 0 && this.getPaddingBottom() == 0);
    }
}
