/*
 * Draws a red-light countdown badge: a fixed-size row on a red background holding an arrow or
 * plain light icon followed by up to three digit images. The constructor builds the whole layout
 * once. showCountdown then picks the light icon, fills the digit slots from the left and hides the
 * unused ones. Each showCountdown call resets the public offset pair to (0, 1) for callers to read
 * after drawing. Images come from a shared LightImages, or from a fresh one when none is passed.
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

public final class CountdownView extends RelativeLayout {

    private Context context;
    private LightImages images;
    private ImageView lightImage;
    /**
     * Leftmost digit slot. It shows the first significant digit, which is not always a hundreds
     * digit, and it is the only slot whose params setDigitMargin replaces.
     */
    private ImageView hundredsDigit;
    private ImageView tensDigit;
    private ImageView unitsDigit;
    /**
     * Two-value pair exposed to callers; resetOffset sets it to (0, 1).
     */
    public float[] offset;

    public CountdownView(Context context, LightImages lightImages) {
        super(context);
        lightImage = null;
        hundredsDigit = null;
        tensDigit = null;
        unitsDigit = null;
        offset = new float[2];
        buildLayout(context, lightImages);
    }

    /**
     * Called at the start of every showCountdown, so the pair is (0, 1) whenever a countdown has
     * been shown.
     */
    private void resetOffset() {
        offset[0] = 0.0F;
        offset[1] = 1.0F;
        invalidate();
    }

    /**
     * Rebuilds the leftmost slot's params with the same 12 by 42 size and centre gravity but a
     * chosen left margin; the bottom margin becomes 4 rather than the 4.5 set in buildLayout.
     * showCountdown passes -7 for three digits, pulling the slot left to make room, and 1
     * otherwise.
     */
    private void setDigitMargin(int margin) {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 12), SctxUtil.dpToPxInt(context, 42));
        layoutparams.gravity = 17;
        layoutparams.leftMargin = SctxUtil.dpToPxInt(context, margin);
        layoutparams.bottomMargin = SctxUtil.dpToPxInt(context, 4);
        hundredsDigit.setLayoutParams(layoutparams);
    }

    /**
     * Any Throwable while building is swallowed, so a failure part way through leaves only the
     * views added so far.
     */
    private void buildLayout(Context context, LightImages lightImages) {
        try {
            this.context = context;
            LinearLayout linearlayout;
            LinearLayout linearlayout1;
            LinearLayout.LayoutParams layoutparams;
            // A null LightImages makes this view load its own bitmaps instead of sharing the
            // caller's.
            if (lightImages == null) {
                images = new LightImages(context);
            } else {
                images = lightImages;
            }
            linearlayout = new LinearLayout(context);
            linearlayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            linearlayout1 = new LinearLayout(context);
            // The inner row is a fixed 123 by 70 box (values passed through SctxUtil.dpToPxInt).
            // Its background is the red bitmap scaled to that width.
            linearlayout1.setLayoutParams(new ViewGroup.LayoutParams(SctxUtil.dpToPxInt(context, 123), SctxUtil.dpToPxInt(context, 70)));
            Bitmap bitmap = SctxUtil.scaleBitmap(images.getRedBackground(), SctxUtil.dpToPxInt(context, 123));
            linearlayout1.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
            linearlayout1.setOrientation(0);
            layoutparams = new LinearLayout.LayoutParams(-2, -2);
            // Negative bottom and left margins pull the row past the outer layout's edges.
            layoutparams.bottomMargin = SctxUtil.dpToPxInt(context, -16);
            layoutparams.leftMargin = SctxUtil.dpToPx(context, -11.5F);
            linearlayout.addView(linearlayout1, layoutparams);
            // Light icon slot, 49 by 49 and centred, placed before the three digit slots in the
            // horizontal row.
            lightImage = new ImageView(context);
            layoutparams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 49), SctxUtil.dpToPxInt(context, 49));
            layoutparams.gravity = 17;
            layoutparams.leftMargin = SctxUtil.dpToPxInt(context, 14);
            layoutparams.bottomMargin = SctxUtil.dpToPx(context, 4.5F);
            lightImage.setLayoutParams(layoutparams);
            linearlayout1.addView(lightImage);
            hundredsDigit = new ImageView(context);
            layoutparams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 12), SctxUtil.dpToPxInt(context, 42));
            layoutparams.gravity = 17;
            layoutparams.leftMargin = SctxUtil.dpToPxInt(context, 1);
            layoutparams.bottomMargin = SctxUtil.dpToPx(context, 4.5F);
            hundredsDigit.setLayoutParams(layoutparams);
            linearlayout1.addView(hundredsDigit);
            tensDigit = new ImageView(context);
            LinearLayout.LayoutParams tensParams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 12), SctxUtil.dpToPxInt(context, 42));
            tensParams.gravity = 17;
            tensParams.leftMargin = SctxUtil.dpToPxInt(context, 1);
            tensParams.bottomMargin = SctxUtil.dpToPx(context, 4.5F);
            tensDigit.setLayoutParams(tensParams);
            linearlayout1.addView(tensDigit);
            unitsDigit = new ImageView(context);
            layoutparams = new LinearLayout.LayoutParams(SctxUtil.dpToPxInt(context, 12), SctxUtil.dpToPxInt(context, 42));
            layoutparams.gravity = 17;
            layoutparams.leftMargin = SctxUtil.dpToPxInt(context, 1);
            layoutparams.bottomMargin = SctxUtil.dpToPx(context, 4.5F);
            // the units digit shares the tens digit's layout params
            unitsDigit.setLayoutParams(tensParams);
            linearlayout1.addView(unitsDigit);
            addView(linearlayout);
        } catch (Throwable _ex) {
        }
    }

    /**
     * Sets the bitmap for a single decimal digit. A value outside 0 to 9 leaves the view's current
     * image unchanged.
     */
    private void setDigitImage(ImageView imageview, int i) {
        switch (i) {
            default:
                break;

            case 0:
                imageview.setImageBitmap(images.getDigit0());
                break;

            case 1:
                imageview.setImageBitmap(images.getDigit1());
                break;

            case 2:
                imageview.setImageBitmap(images.getDigit2());
                break;

            case 3:
                imageview.setImageBitmap(images.getDigit3());
                break;

            case 4:
                imageview.setImageBitmap(images.getDigit4());
                break;

            case 5:
                imageview.setImageBitmap(images.getDigit5());
                break;

            case 6:
                imageview.setImageBitmap(images.getDigit6());
                break;

            case 7:
                imageview.setImageBitmap(images.getDigit7());
                break;

            case 8:
                imageview.setImageBitmap(images.getDigit8());
                break;

            case 9:
                imageview.setImageBitmap(images.getDigit9());
                break;
        }
    }

    /**
     * i picks the light icon: 1 left, 2 right, 7 turnaround, and anything else the plain red
     * light. j, k and l are the hundreds, tens and units digits. Leading zeros are dropped by
     * shifting digits into the leftmost slots. For 125 the three slots show 1, 2, 5. For 45 (j 0,
     * k 4) the first two show 4 and 5 and the third is GONE. For 7 only the first slot shows 7.
     */
    public final void showCountdown(int i, int j, int k, int l) {
        resetOffset();
        if (i == 1) {
            lightImage.setImageBitmap(images.getRedLightLeft());
        } else if (i == 2) {
            lightImage.setImageBitmap(images.getRedLightRight());
        } else if (i == 7) {
            lightImage.setImageBitmap(images.getRedLightTurnaround());
        } else {
            lightImage.setImageBitmap(images.getRedLight());
        }
        lightImage.setVisibility(0);
        if (j > 0) {
            setDigitImage(hundredsDigit, j);
            setDigitMargin(-7);
            hundredsDigit.setVisibility(0);
            setDigitImage(tensDigit, k);
            tensDigit.setVisibility(0);
            setDigitImage(unitsDigit, l);
            unitsDigit.setVisibility(0);
        } else if (k > 0) {
            setDigitImage(hundredsDigit, k);
            setDigitMargin(1);
            hundredsDigit.setVisibility(0);
            setDigitImage(tensDigit, l);
            tensDigit.setVisibility(0);
            unitsDigit.setVisibility(8);
        } else {
            // With both higher digits zero the units digit is still shown, so a value of 0
            // displays a single 0.
            setDigitImage(hundredsDigit, l);
            setDigitMargin(1);
            hundredsDigit.setVisibility(0);
            tensDigit.setVisibility(8);
            unitsDigit.setVisibility(8);
        }
    }
}
