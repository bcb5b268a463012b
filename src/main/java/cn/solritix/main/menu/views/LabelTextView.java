/*
 * A text view placed in a RelativeLayout that pins itself to the parent's right edge, with zero
 * margins, once its text no longer fits. When the text fits again it returns to its original left
 * margin. Every setText also turns font padding off for text made only of lowercase a–z and on
 * otherwise, then posts an overflow check. The check measures the text with the view's paint
 * against the width minus horizontal padding. Layout is changed only when the overflow state flips
 * and the measured width differs from the last one applied.
 */
package cn.solritix.main.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class LabelTextView extends AppCompatTextView {

    /**
     * This is captured from the layout params on the first state change. A value of 0 means not
     * yet captured, so a genuine 0 margin is simply re-read each time.
     */
    private int originalLeftMargin;
    private float textWidth;
    private float lastTextWidth;
    /**
     * This starts false, so a first check that finds no overflow returns early and leaves the
     * layout untouched.
     */
    private boolean overflowing;

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int getAvailableWidth() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return availableWidth;
    }

    private void updateAlignment() {
        // The check is posted so that it runs after the pending layout pass, when getWidth
        // reflects the new size rather than a stale or zero width.
        post(new Runnable() {
            @Override
            public void run() {
                boolean newOverFlowing = checkTextOverflow();
                if (overflowing == newOverFlowing) {
                    return;
                }

                overflowing = newOverFlowing;

                // The cast requires the parent to be a RelativeLayout; any other parent throws
                // ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

                if (originalLeftMargin == 0) {
                    originalLeftMargin = layoutParams.leftMargin;
                }
                // Example: text measuring 180px in a 150px content area sets overflowing to true,
                // adds ALIGN_PARENT_RIGHT and zeroes the margins. A later shorter text that fits
                // removes the rule and restores originalLeftMargin.
                if (lastTextWidth != textWidth) {
                    if (overflowing) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(0, 0, 0, 0);

                        setLayoutParams(layoutParams);
                    } else {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(originalLeftMargin, 0, 0, 0);

                        setLayoutParams(layoutParams);
                    }

                    lastTextWidth = textWidth;
                }
            }
        });
    }

    /**
     * 判断所有字符是否都为小写英文字母
     *
     * @param input 输入字符串
     * @return 如果所有字符都为小写英文字母返回true，否则返回false
     */
    public boolean isLowercaseAscii(String input) {
        // An empty string passes this loop and returns true. Because setText maps null to "", null
        // text also turns font padding off.
        for (char c : input.toCharArray()) {
            if (c < 'a' || c > 'z') {
                return false;
            }
        }

        return true;
    }

    public boolean checkTextOverflow() {
        // The measured width is stored in textWidth as a side effect, and updateAlignment compares
        // it with lastTextWidth.
        textWidth = getPaint().measureText(getText().toString());

        int availableWidth = getAvailableWidth();

        // The availableWidth > 0 guard keeps a view that has not been laid out (width 0) from
        // counting as overflowing.
        boolean overflow = textWidth > availableWidth && availableWidth > 0;

        return overflow;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (isLowercaseAscii(text == null ? "" : text.toString())) {
          setIncludeFontPadding(false);
        } else {
          setIncludeFontPadding(true);
        }
        updateAlignment();
    }


}
