/*
 * Stands in for SmartRefreshHeader 1.1.x's MaterialHeader (com.scwang.smartrefresh:SmartRefreshHeader, not served;
 * the app calls it). A pull-to-refresh header showing a spinning progress circle, shown by the stand-in
 * SmartRefreshLayout. setColorSchemeColors tints the circle with the first colour.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MaterialHeader extends RelativeLayout {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(progress, params);
    }

    /** setColorSchemeColors */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }
}
