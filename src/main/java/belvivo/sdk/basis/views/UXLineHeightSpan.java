/*
 * Adjusts line metrics so each line spanned by it is exactly mLineHeightPx tall. It pushes the
 * descent down by half the spacing gap, plus a small density-based offset that depends on text
 * size. It then sets the ascent so that descent minus ascent equals the target.
 */
package belvivo.sdk.basis.views;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

class UXLineHeightSpan implements LineHeightSpan {

    int mLineHeightPx;
    int mTextSize;

    public UXLineHeightSpan(int lineHeightPx, int textSize) {
        mLineHeightPx = lineHeightPx;
        mTextSize = textSize;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanStartValue, int lineHeightValue, Paint.FontMetricsInt fontMetricsInt) {
        // Natural line height from the font metrics. A value of zero or less leaves the metrics
        // untouched.
        int lineHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        if (lineHeight <= 0) return;

        float spacingDifference = mLineHeightPx - lineHeight;
        if (spacingDifference == 0) return;

        int centerDifference;
        // mTextSize is compared as given; UXTextView passes the size in dp. For example, 18 with
        // DENSITY 3 gives an offset of 3.
        if (mTextSize > 16) {
            centerDifference = Math.round(UXTextView.DENSITY * 1.0F);
        } else if (mTextSize > 10) {
            centerDifference = (int) Math.round(UXTextView.DENSITY * 0.5);
        } else {
            centerDifference = 0;
        }

        // expand the requested height to provide padding to center the text properly
        int heightPadding = (int) Math.ceil((spacingDifference / 2)) + centerDifference;

        // Example: with ascent -38 and descent 10, the height is 48. A target of 60 gives a
        // difference of 12, and the padding is ceil(6)+3=9. So descent becomes 19 and ascent
        // becomes 19-60=-41.
        fontMetricsInt.descent += heightPadding;
        fontMetricsInt.ascent = fontMetricsInt.descent - mLineHeightPx;
    }
}
