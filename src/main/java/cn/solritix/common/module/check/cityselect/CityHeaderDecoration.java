/*
 * Draws section headers and row dividers for a city RecyclerView, using a map from adapter
 * position to section title. getItemOffsets reserves header space above the first row of each
 * section. onDraw paints those headers, or a thin divider above every other visible row, and
 * onDrawOver paints a sticky header for the section at the top of the list. setLetters must be
 * called before drawing, because onDraw and onDrawOver read the map directly, and setHeaderHeight
 * must be called for any header space to be reserved.
 */
package cn.solritix.common.module.check.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenIds;

import app.util2.ViewUtil;

public class CityHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels, set through setHeaderHeight; stays 0 until then.
     */
    private int headerHeight;
    private SparseArray<String> letterMap;
    private Paint textPaint;
    private Paint headerPaint;
    private Drawable divider;
    private int dividerHeight;
    private Rect textBounds;
    /**
     * Dp, converted to pixels on each draw.
     */
    private int textLeftMargin = 17;
    /**
     * Pixels. init replaces this default with a dimension resource, and the inset applies to both
     * ends of the divider lines.
     */
    private int contentPaddingLeft = 16;

    public CityHeaderDecoration(Context context, int color, float dividerHeight) {
        divider = new ColorDrawable(color);
        this.dividerHeight = ViewUtil.dpToPx(dividerHeight);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ViewUtil.dpToPx(12.0F));
        textPaint.setColor(0xff9b9ba5);

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(0xfff7f7fa);

        textBounds = new Rect();

        contentPaddingLeft = (int) context.getResources().getDimension(DimenIds.common_city_selected_content_padding_left);
    }

    public void setLetters(SparseArray<String> letters) {
        this.letterMap = letters;
    }

    /**
     * Takes dp and stores pixels.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = ViewUtil.dpToPx(headerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (letterMap == null) {
            return;
        }
        // Only rows that start a section get a top gap of headerHeight.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        String letter = letterMap.get(position);
        if (letter != null) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + contentPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - contentPaddingLeft;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Uses the layout position, which can differ from the adapter position while items
            // animate.
            String letter = letterMap.get(params.getViewLayoutPosition());
            if (letter == null) {
                int top = view.getTop() - params.topMargin - dividerHeight;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                // The header band fills the gap reserved above the row. It runs from the left edge
                // to the parent's right padding, because right plus contentPaddingLeft cancels the
                // inset.
                int top = view.getTop() - params.topMargin - headerHeight;
                int bottom = top + headerHeight;
                c.drawRect(0, top, right + contentPaddingLeft, bottom, headerPaint);
                float textX = ViewUtil.dpToPx(textLeftMargin);
                textPaint.getTextBounds(letterMap.get(params.getViewLayoutPosition()), 0, letterMap.get(params.getViewLayoutPosition()).length(), textBounds);
                int textHeight = textBounds.height();
                // Centres the text box in the band. With headerHeight 60 and a text height of 24,
                // the baseline sits (60 - 24) / 2 = 18 px above the bottom of the band.
                float textY = bottom - (headerHeight - textHeight) / 2;
                c.drawText(letterMap.get(params.getViewLayoutPosition()), textX, textY, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        boolean translated = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // -1 means no rows are laid out, so there is no header to pin.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == -1) {
            return;
        }
        //利用粘性布局，上一个条目移动之前，需要保持canvas 偏移才能正确显示分隔线
        String letter = findLetterAt(position);
        if (!TextUtils.isEmpty(letter)) {
            // When the next row starts a different section, the top row is the last of its
            // section, and its bottom edge can push the pinned header up.
            if (findLetterAt(position + 1) != null && !letter.equals(findLetterAt(position + 1))) {
                RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
                if (holder == null)
                    return;
                View view = holder.itemView;
                // Example: with headerHeight 60 and the row's bottom at 40, the canvas shifts by
                // 40 - 60 = -20, so the pinned header slides up as the next section's header
                // arrives.
                if (view.getTop() + view.getMeasuredHeight() < headerHeight) {
                    c.save();
                    translated = true;
                    c.translate(0, view.getTop() + view.getMeasuredHeight() - headerHeight);
                }
            }
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();
            int bottom = top + headerHeight;

            c.drawRect(left, top, right, bottom, headerPaint);

            float textX = ViewUtil.dpToPx(textLeftMargin);

            textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            int textHeight = textBounds.height();
            float textY = bottom - (headerHeight - textHeight) / 2;

            c.drawText(letter, textX, textY, textPaint);
            if (translated) {
                c.restore();
            }
        }
    }

    /**
     * Walks back from position to the nearest entry in the map, which gives the title of the row's
     * section. This needs an entry at or before every position asked about.
     */
    private String findLetterAt(int position) {
        while (letterMap.get(position) == null) {
            position--;
        }
        return letterMap.get(position);
    }
}
