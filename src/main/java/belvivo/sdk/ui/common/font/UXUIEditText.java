/*
 * Edit text field whose text size and weight come from one integer style index. The index is read
 * from the uxui_font attribute of the UXUITextView styleable at inflation, or passed later to
 * setFont. It goes through a fixed switch where 0 to 9 map to sizes from 11 to 36 dip, and indexes
 * 3, 5, 6, 7, 8 and 9 also thicken glyphs by drawing them filled and stroked.
 */
package belvivo.sdk.ui.common.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import uxui.sdk.widget.res.Attrs;
import uxui.sdk.widget.res.Styleables;

public class UXUIEditText extends AppCompatEditText {
    public UXUIEditText(Context context) {
        this(context, null);
    }

    /**
     * The 2.0 stroke width is in pixels, unlike the dip text sizes. invalidate makes the view
     * redraw with the changed paint.
     */
    private void applyBoldStroke() {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2.0f);
        invalidate();
    }

    private void readFontAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.UXUITextView);
        // When the attribute is absent the index is 0, giving 11 dip with no stroke. Only this int
        // is needed, so the array is recycled before the size is applied.
        int fontIndex = obtainStyledAttributes.getInt(Styleables.UXUITextView_uxui_font, 0);
        obtainStyledAttributes.recycle();
        applyFontSize(fontIndex);
    }

    /**
     * Indexes outside 0 to 9 match no case and leave size and paint unchanged. Cases without
     * applyBoldStroke do not reset the paint, so after setFont(3) a later setFont(0) keeps the
     * 2-pixel stroke while shrinking to 11 dip. Indexes 4 and 5 share 15 dip and differ only by
     * the stroke.
     */
    private void applyFontSize(int font) {
        switch (font) {
            case 0:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                break;
            case 1:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                break;
            case 2:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                break;
            case 3:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                applyBoldStroke();
                break;
            case 4:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                break;
            case 5:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                applyBoldStroke();
                break;
            case 6:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
                applyBoldStroke();
                break;
            case 7:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                applyBoldStroke();
                break;
            case 8:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                applyBoldStroke();
                break;
            case 9:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36.0f);
                applyBoldStroke();
                break;
        }
    }

    public void setFont(int font) {
        applyFontSize(font);
    }

    public UXUIEditText(Context context, AttributeSet attributeSet) {
        // Passes the edit-text default style attribute, so the theme's edit-text style applies
        // before the font index is read.
        this(context, attributeSet, Attrs.editTextStyle);
    }

    public UXUIEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readFontAttributes(context, attributeSet, defStyleAttr);
    }
}
