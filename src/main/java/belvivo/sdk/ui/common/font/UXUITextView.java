/*
 * Text view that sizes and emboldens its text from a font level 0 to 9, taken from the uxui_font
 * attribute at inflation or passed to setFont. The level indexes two parallel tables, one of dip
 * text sizes and one of dp line heights, and the size also picks a stroke width through
 * levelForSize. When the level is not 0 and the parent does not fix the height, onMeasure replaces
 * the height. The new height is line count times the table line height, or a pixel override from
 * setCustomStyle, plus vertical padding.
 */
package belvivo.sdk.ui.common.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import uxui.sdk.widget.res.Styleables;
import app.util2.ViewUtil;

public class UXUITextView extends AppCompatTextView {
    /**
     * Line heights in dp, indexed by the same level as textSizes. Both arrays must keep the same
     * length, since onMeasure reads this one with the level used for textSizes.
     */
    private int[] lineHeights = new int[]{16, 17, 18, 20, 21, 21, 24, 28, 33, 50};
    /**
     * 每种字号所对应的字号值
     */
    private int[] textSizes = new int[]{11, 12, 13, 14, 15, 15, 17, 20, 24, 36};
    /**
     * Pixel line height from setCustomStyle; 0 means the dp table value is used.
     */
    private int lineHeightOverride;
    /**
     * Level last applied. It starts at 0, and 0 turns off the height override in onMeasure.
     */
    private int fontLevel;

    public UXUITextView(Context context) {
        this(context, null);
    }

    private void applyStrokeWidth(int strokeWidth) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.UXUITextView);
        int fontIndex = obtainStyledAttributes.getInt(Styleables.UXUITextView_uxui_font, 0);
        obtainStyledAttributes.recycle();
        // A 1.15 line spacing multiplier is set for every instance, including level 0, before the
        // level is applied.
        setLineSpacing(0.0f, 1.15f);
        if (this.lineHeights != null && this.lineHeights.length > 0 && this.textSizes != null && this.textSizes.length > 0) {
            applyFontLevel(fontIndex);
        }
    }

    private void applyFontLevel(int level) {
        this.fontLevel = level;
        // A level outside 0 to 9 throws ArrayIndexOutOfBoundsException here. The stroke is set
        // before the size; for example, level 6 reads size 17, gets stroke 1, then sets 17 dip.
        applyStrokeWidth(this.levelForSize(this.textSizes[level]));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSizes[level]);
    }

    /**
     * Stroke width used to embolden text of the given size.
     */
    private int levelForSize(int size) {
        // Returns 0 up to 13, 1 for 14, 0 for 15, 1 for 16 and 17, and 2 above 17. So level 3 (14)
        // gets 1, levels 4 and 5 (both 15) get 0, and levels 7 to 9 (20, 24, 36) get 2.
        if (size > 13) {
            if (size == 14) {
                return 1;
            }
            if (size != 15) {
                if (size <= 17) {
                    return 1;
                }
                return 2;
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass lays out the text at the offered width, so getLineCount reflects the
        // wrapping used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.fontLevel != 0) {
            int mode = View.MeasureSpec.getMode((int) heightMeasureSpec);
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED, so an EXACTLY height
            // from the parent is left alone.
            if (mode == Integer.MIN_VALUE || mode == 0) {
                // Fix the height to line count times the line height of the current font
                int lineCount = this.getLineCount();
                int lineHeight = this.lineHeightOverride == 0 ? ViewUtil.dpToPx(this.lineHeights[this.fontLevel]) : this.lineHeightOverride;
                // 1073741824 is MeasureSpec.EXACTLY. Example: an override of 30 px, 2 lines and
                // padding of 4 and 6 gives 2 × 30 + 10 = 70 px.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (lineCount * lineHeight + this.getPaddingTop() + this.getPaddingBottom()), (int) 1073741824);
            }
        }
        // Measures again so the view stores the height from the possibly replaced spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Text size and stroke are in pixels, since unit 0 is COMPLEX_UNIT_PX. fontLevel is left
     * unchanged, so the line height override only takes effect while that level is not 0, and
     * passing 0 restores the table height.
     */
    public void setCustomStyle(int textSize, int lineHeight, int strokeWidth) {
        this.setTextSize(0, (float) textSize);
        this.lineHeightOverride = lineHeight;
        TextPaint paint = this.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth((float) strokeWidth);
        this.invalidate();
    }

    public void setFont(int level) {
        this.applyFontLevel(level);
    }

    public UXUITextView(Context context, AttributeSet attributeSet) {
        // Passes 0 as the default style attribute, unlike the edit text, so no theme default style
        // is pulled in.
        this(context, attributeSet, 0);
    }

    public UXUITextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.readAttributes(context, attributeSet, defStyleAttr);
    }
}
