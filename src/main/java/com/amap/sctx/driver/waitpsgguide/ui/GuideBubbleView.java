/*
 * Builds a map guide bubble as a horizontal row: an icon column followed by a text column, all
 * filled from a BubbleStyle in bind. The text column takes one of two shapes. When the style's
 * address is "SINGLE_TWO_WAY" it holds one fixed prompt line; otherwise it holds two rows of
 * subtitle and road text. setBubblePosition only records a two-value offset in the public
 * bubbleOffset array for callers to read, and moves no view.
 */
package com.amap.sctx.driver.waitpsgguide.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.sctx.concurrent.SctxUtil;
import com.amap.sctx.v.marker.BubbleStyle;

public class GuideBubbleView extends LinearLayout {

    private Context context;
    /**
     * Two-value pair written only by setBubblePosition; each value is 0 or 1, and it starts as (0,
     * 0).
     */
    public float[] bubbleOffset = new float[2];

    public GuideBubbleView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(BubbleStyle bubbleStyle) {
        // A null style leaves the view untouched. bind never removes existing children, so each
        // call appends another icon column and text column.
        if (bubbleStyle == null) {
            return;
        }
        setBackgroundDrawable(bubbleStyle.getBackground());
        // Gravity 16 is CENTER_VERTICAL, so the icon column and the text column line up on their
        // vertical centres.
        setGravity(16);

        ImageView imageView = new ImageView(this.context);
        // getIcon() must return a non-null value here, since its bitmap is read directly.
        imageView.setImageBitmap(bubbleStyle.getIcon().getBitmap());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout linearlayout = new LinearLayout(this.context);
        linearlayout.setOrientation(1);
        LayoutParams layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 17;
        linearlayout.addView(imageView, layoutparams);
        layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 17;
        addView(linearlayout, layoutparams);

        // A "SINGLE_TWO_WAY" address replaces all title and road text with one fixed line telling
        // the driver to make a U-turn right after departing. The method returns before the normal
        // text is built.
        if ("SINGLE_TWO_WAY".equals(bubbleStyle.getAddress())) {
            TextView textview = new TextView(this.context);
            textview.setTextColor(bubbleStyle.getTitleColor());
            textview.setSingleLine();
            textview.setTextSize(SctxUtil.dpToPxInt(this.context, 5));
            textview.setText("出发后立即掉头");
            linearlayout = new LinearLayout(this.context);
            linearlayout.setOrientation(1);
            layoutparams = new LayoutParams(-2, -2);
            layoutparams.gravity = 17;
            addView(linearlayout, layoutparams);
            layoutparams = new LayoutParams(-2, -2);
            layoutparams.gravity = 17;
            linearlayout.addView(textview, layoutparams);
            return;
        }

        TextView titleText = new TextView(this.context);
        titleText.setTextColor(bubbleStyle.getTitleColor());
        titleText.setSingleLine();
        titleText.setTextSize(SctxUtil.dpToPxInt(this.context, 5));
        titleText.setText(bubbleStyle.getSubtitle());

        TextView tipText1 = new TextView(this.context);
        tipText1.setVisibility(8);
        TextView tipText2 = new TextView(this.context);
        tipText2.setVisibility(8);
        // The road row and the "进入" (enter) label appear only when the title is non-empty and is
        // not "无名道路" (unnamed road). Otherwise both stay GONE (visibility 8) and only the subtitle
        // line shows.
        if (!TextUtils.isEmpty(bubbleStyle.getTitle()) && !"无名道路".equals(bubbleStyle.getTitle())) {
            tipText2.setTextColor(bubbleStyle.getTitleColor());
            tipText2.setSingleLine();
            tipText2.setTextSize(SctxUtil.dpToPxInt(this.context, 5));
            tipText2.setText(bubbleStyle.getTitle());
            tipText2.setVisibility(0);

            tipText1.setTextColor(bubbleStyle.getSubtitleColor());
            tipText1.setSingleLine();
            tipText1.setPadding(SctxUtil.dpToPxInt(this.context, 1), 0, 0, 0);
            tipText1.setTextSize(SctxUtil.dpToPxInt(this.context, 4));
            tipText1.setText("进入");
            tipText1.setVisibility(0);
        }

        // The text column is a vertical stack of two horizontal rows: the first holds the subtitle
        // and the enter label, the second holds the title. Gravity 19 is LEFT|CENTER_VERTICAL.
        linearlayout = new LinearLayout(this.context);
        linearlayout.setOrientation(1);
        layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 19;
        addView(linearlayout, layoutparams);
        LinearLayout linearlayout2 = new LinearLayout(this.context);
        linearlayout2.setOrientation(0);
        layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 19;
        linearlayout.addView(linearlayout2, layoutparams);
        layoutparams = new LayoutParams(-2, -2);
        // Gravity 83 is LEFT|BOTTOM. The same params object is shared by both views in this row.
        layoutparams.gravity = 83;
        linearlayout2.addView(titleText, layoutparams);
        linearlayout2.addView(tipText1, layoutparams);
        linearlayout2 = new LinearLayout(this.context);
        linearlayout2.setOrientation(0);
        layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 19;
        linearlayout.addView(linearlayout2, layoutparams);
        layoutparams = new LayoutParams(-2, -2);
        layoutparams.gravity = 19;
        linearlayout2.addView(tipText2, layoutparams);
    }

    /**
     * Maps a position code to the offset pair: 0 gives (0, 0), 1 gives (1, 0), 2 gives (0, 1), 3
     * gives (1, 1), and any other code falls back to (1, 0), the same as 1.
     */
    public void setBubblePosition(int position) {
        switch (position) {
            default:
                this.bubbleOffset[0] = 1.0F;
                this.bubbleOffset[1] = 0.0F;
                return;

            case 0:
                this.bubbleOffset[0] = 0.0F;
                this.bubbleOffset[1] = 0.0F;
                return;

            case 1:
                this.bubbleOffset[0] = 1.0F;
                this.bubbleOffset[1] = 0.0F;
                break;

            case 2:
                this.bubbleOffset[0] = 0.0F;
                this.bubbleOffset[1] = 1.0F;
                break;

            case 3:
                this.bubbleOffset[0] = 1.0F;
                this.bubbleOffset[1] = 1.0F;
                break;
        }
    }
}
