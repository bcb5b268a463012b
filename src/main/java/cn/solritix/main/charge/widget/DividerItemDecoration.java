/*
 * Adds a drawable line after each RecyclerView item: it reserves room for the line in the item
 * offsets and paints the line beneath the items. In vertical orientation, getItemOffsets adds the
 * drawable's intrinsic height below each item; in horizontal orientation it adds the intrinsic
 * width to the right. onDraw then picks the matching routine, which reads each child's decorated
 * bounds and places the line in that reserved gap. Nothing is reserved or drawn until setDrawable
 * supplies a drawable.
 */
package cn.solritix.main.charge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute queried in the constructor; its value is not read, so the line drawable
     * comes only from setDrawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;
    /**
     * Scratch rectangle refilled for each child while drawing, so no Rect is allocated per frame.
     */
    private final Rect bounds = new Rect();
    /**
     * Width of the paint strip at the start of each line when no SpacingProvider is set; at 0 no
     * strip is drawn and the drawable fills the whole span.
     */
    private int dividerSize = 0;
    /**
     * Width of the paint strip at the far end of each line; the drawable stops this far short of
     * the end.
     */
    private int endSpacing = 0;
    private SpacingProvider spacingProvider;
    /**
     * Children whose layout position is below this count get no line; at 0 every child qualifies.
     */
    private int headerCount = 0;
    /**
     * When false, the child at adapter position 0 gets no line in drawHorizontal.
     */
    private boolean drawFirstDivider = true;
    private Paint paint;

    public DividerItemDecoration(Context context, int orientation) {
        // The attributes are recycled without being read, so divider is null after construction
        // and the decoration reserves and draws nothing until setDrawable.
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        ta.recycle();
        // Throws IllegalArgumentException for anything other than the two LinearLayoutManager
        // orientations.
        setOrientation(orientation);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Draws vertical dividers between the children.
     *
     * @param c      Canvas to draw dividers on.
     * @param parent The parent RecyclerView containing the children.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Saved so that the padding clip set below is undone by restore and does not affect later
        // drawing on the shared canvas.
        c.save();
        final int top;
        final int bottom;
        boolean clipToPadding;
        clipToPadding = parent.getClipToPadding();

        // With clipToPadding, lines span only the padded content height and are clipped to the
        // padding box; otherwise they run the full view height.
        if (clipToPadding) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        // Stops one short of childCount, so the last attached child gets no line; getItemOffsets
        // also reserves nothing after the last adapter item.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // Skip items that belong to the header.
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (position - getHeaderCount() >= 0) {
                // A SpacingProvider, when set, overrides dividerSize for each position.
                int spacing = spacingProvider != null ? spacingProvider.getSpacing(position) : dividerSize;

                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // The line sits at the right edge of the decorated bounds, shifted by the child's
                // translation so it follows moving items; e.g. right 120 with a 4-pixel-wide
                // drawable gives left 116.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                if (spacing > 0) {
                    c.drawRect(left, top, left + spacing, bottom, paint);
                }
                // The drawable covers left+spacing to right-endSpacing; with both at 0 it fills
                // 116 to 120 in the example above.
                divider.setBounds(left + spacing, top, right - endSpacing, bottom);
                divider.draw(c);
                if (endSpacing > 0) {
                    c.drawRect(right - endSpacing, top, right, bottom, paint);
                }
            }
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;
        boolean clipToPadding;
        clipToPadding = parent.getClipToPadding();

        // Same padding clip as drawVertical, but the line's extent is horizontal, since these
        // lines run across the width.
        if (clipToPadding) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // As in drawVertical, the last attached child is skipped.
        for (int i = 0; i < childCount - 1; i++) {

            //需要绘制第一条分割线，或者不是首个控件时，才进入 if 块里面。
            if (drawFirstDivider || parent.getChildViewHolder(parent.getChildAt(i))
                    .getAdapterPosition() != 0) {
                final View child = parent.getChildAt(i);
                // Skip items that belong to the header.
                int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
                if (position - getHeaderCount() >= 0) {
                    int spacing = spacingProvider != null ? spacingProvider.getSpacing(position) : dividerSize;
                    // RecyclerView's own getDecoratedBoundsWithMargins fills the same bounds that
                    // drawVertical reads through the LayoutManager.
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // The line occupies the bottom strip of the decorated bounds, the gap reserved
                    // by getItemOffsets; e.g. bottom 200 with a 2-pixel-tall drawable gives top
                    // 198.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    // A paint strip runs from left to left+spacing, and the drawable covers the
                    // rest; e.g. left 0, right 300, spacing 16, endSpacing 0 gives a white strip 0
                    // to 16 and the drawable 16 to 300.
                    if (spacing > 0) {
                        c.drawRect(left, top, left + spacing, bottom, paint);
                    }
                    divider.setBounds(left + spacing, top, right - endSpacing, bottom);
                    divider.draw(c);
                    if (endSpacing > 0) {
                        c.drawRect(right - endSpacing, top, right, bottom, paint);
                    }
                }
            }
        }
        c.restore();
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable, no space is reserved.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        // The layout position is compared with the adapter's item count, and the last item gets
        // zero offsets so no gap trails it.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Needs both a layout manager, which drawVertical reads bounds through, and a drawable.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // Vertical lists get lines across the width below each item via drawHorizontal; horizontal
        // lists get upright lines at each item's right edge via drawVertical.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Gives the width of the leading paint strip for a layout position, taking precedence over
     * dividerSize.
     */
    public interface SpacingProvider {
        int getSpacing(int position);
    }
}
