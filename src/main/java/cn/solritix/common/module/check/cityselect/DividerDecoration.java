/*
 * Draws a thin coloured line between the rows of a RecyclerView, inset from both sides.
 * getItemOffsets opens a gap above each row, and onDraw paints the line under each row that has a
 * next one.
 */
package cn.solritix.common.module.check.cityselect;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ViewUtil;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int paddingLeft;
    private int paddingRight;

    /**
     * Takes a colour, a height and side insets in dp, and stores all the sizes in pixels.
     */
    public DividerDecoration(int color, float dividerHeight, int paddingLeftIndp, int paddingRightDp) {
        divider = new ColorDrawable(color);
        this.dividerHeight = ViewUtil.dpToPx(dividerHeight);
        this.paddingLeft = ViewUtil.dpToPx(paddingLeftIndp);
        this.paddingRight = ViewUtil.dpToPx(paddingRightDp);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and neither does a row with no adapter position, which reports
        // -1.
        if (childAdapterPosition > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        // Stops one child short, so nothing is drawn beneath the last attached row. Each line
        // starts at a row's bottom and fills the gap reserved above the next row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View view = parent.getChildAt(i);
            int top = view.getBottom();
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
