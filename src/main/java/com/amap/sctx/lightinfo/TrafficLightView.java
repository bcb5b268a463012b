/*
 * Draws a green-light badge: a fixed-size row on the green background holding one light icon. The
 * layout is built once in the constructor. showLight chooses the icon from a direction code and
 * resets the offset pair that callers read. It follows the same layout as CountdownView without
 * the digit slots.
 */
package com.amap.sctx.lightinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.sctx.concurrent.SctxUtil;

public final class TrafficLightView extends RelativeLayout {

    private LightImages images;
    private ImageView lightImage;
    /**
     * Two-value pair exposed to callers, set to (0, 1) by every showLight call.
     */
    public float[] offset;

    public TrafficLightView(Context context, LightImages images) {
        super(context);
        this.lightImage = null;
        offset = new float[2];
        buildLayout(context, images);
    }

    private void resetOffset() {
        this.offset[0] = 0.0F;
        this.offset[1] = 1.0F;
        invalidate();
    }

    /**
     * A failure while building is swallowed, leaving only the views added so far. A null
     * LightImages makes the view load its own bitmaps.
     */
    private void buildLayout(Context context, LightImages images) {
        try {
            LinearLayout greenLayout;
            LinearLayout linearlayout1;
            LinearLayout.LayoutParams layoutparams;
            if (images == null) {
                this.images = new LightImages(context);
            } else {
                this.images = images;
            }
            greenLayout = new LinearLayout(context);
            greenLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            linearlayout1 = new LinearLayout(context);
            // Row of 120 by 70 (through SctxUtil.dpToPxInt), narrower than the 123 used by
            // CountdownView, with the green bitmap scaled to that width.
            linearlayout1.setLayoutParams(new ViewGroup.LayoutParams(SctxUtil.dpToPxInt(context, 120), SctxUtil.dpToPxInt(context, 70)));
            Bitmap scaled = SctxUtil.scaleBitmap(this.images.getGreenBackground(), SctxUtil.dpToPxInt(context, 120));
            linearlayout1.setBackgroundDrawable(new BitmapDrawable(context.getResources(), scaled));
            linearlayout1.setOrientation(0);
            layoutparams = new LinearLayout.LayoutParams(-2, -2);
            // Negative margins pull the row past the outer layout's edges, as in CountdownView.
            layoutparams.bottomMargin = SctxUtil.dpToPxInt(context, -16);
            layoutparams.leftMargin = SctxUtil.dpToPx(context, -11.5F);
            greenLayout.addView(linearlayout1, layoutparams);
            this.lightImage = new ImageView(context);
            layoutparams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 49), SctxUtil.dpToPxInt(context, 49));
            layoutparams.gravity = 17;
            layoutparams.leftMargin = SctxUtil.dpToPx(context, 14.5F);
            layoutparams.bottomMargin = SctxUtil.dpToPxInt(context, 4);
            this.lightImage.setLayoutParams(layoutparams);
            linearlayout1.addView(this.lightImage);
            addView(greenLayout);
        } catch (Throwable _ex) {
        }
    }

    /**
     * Code 1 picks the left arrow, 2 the right arrow, 7 turnaround, and any other code the plain
     * green light. The icon is then made visible.
     */
    public final void showLight(int i) {
        resetOffset();
        if (i == 1) {
            this.lightImage.setImageBitmap(this.images.getGreenLightLeft());
        } else if (i == 2) {
            this.lightImage.setImageBitmap(this.images.getGreenLightRight());
        } else if (i == 7) {
            this.lightImage.setImageBitmap(this.images.getGreenLightTurnaround());
        } else {
            this.lightImage.setImageBitmap(this.images.getGreenLight());
        }
        this.lightImage.setVisibility(0);
    }
}
