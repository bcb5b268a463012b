/*
 * Holds the bitmaps the light marker views draw, loaded by asset name through SctxUtil.loadBitmap
 * in the constructor. CountdownView takes the digit, red background and red light images.
 * TrafficLightView takes the green background and green light images. One instance can be shared
 * between views, and each getter returns the stored bitmap object itself.
 */
package com.amap.sctx.lightinfo;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.sctx.concurrent.SctxUtil;

public class LightImages {

    /**
     * Digit images for 0 to 9, looked up by CountdownView.setDigitImage.
     */
    private Bitmap digit0;
    private Bitmap digit1;
    private Bitmap digit2;
    private Bitmap digit3;
    private Bitmap digit4;
    private Bitmap digit5;
    private Bitmap digit6;
    private Bitmap digit7;
    private Bitmap digit8;
    private Bitmap digit9;
    private Bitmap countdownNo1;
    private Bitmap greenBackground;
    private Bitmap greenLight;
    private Bitmap greenLightLeft;
    private Bitmap greenLightRight;
    private Bitmap greenLightTurnaround;
    private Bitmap redBackground;
    private Bitmap redLight;
    private Bitmap redLightLeft;
    private Bitmap redLightRight;
    private Bitmap redLightTurnaround;

    public LightImages(Context context) {
        // Loading runs in a fixed order inside one try. If a load throws, every later field stays
        // null and the constructor still returns normally.
        try {
            digit0 = SctxUtil.loadBitmap(context, "no0.png");
            digit1 = SctxUtil.loadBitmap(context, "no1.png");
            digit2 = SctxUtil.loadBitmap(context, "no2.png");
            digit3 = SctxUtil.loadBitmap(context, "no3.png");
            digit4 = SctxUtil.loadBitmap(context, "no4.png");
            digit5 = SctxUtil.loadBitmap(context, "no5.png");
            digit6 = SctxUtil.loadBitmap(context, "no6.png");
            digit7 = SctxUtil.loadBitmap(context, "no7.png");
            digit8 = SctxUtil.loadBitmap(context, "no8.png");
            digit9 = SctxUtil.loadBitmap(context, "no9.png");
            countdownNo1 = SctxUtil.loadBitmap(context, "sctx_countdown_no1.png");
            greenBackground = SctxUtil.loadBitmap(context, "sctx_green_bg_s.png");
            greenLight = SctxUtil.loadBitmap(context, "sctx_green_light.png");
            greenLightLeft = SctxUtil.loadBitmap(context, "sctx_green_light_left.png");
            greenLightRight = SctxUtil.loadBitmap(context, "sctx_green_light_right.png");
            greenLightTurnaround = SctxUtil.loadBitmap(context, "sctx_green_light_turnaround.png");
            // Red background and red lights for CountdownView; the green set above is used by
            // TrafficLightView.
            redBackground = SctxUtil.loadBitmap(context, "sctx_red_bg_3.png");
            redLight = SctxUtil.loadBitmap(context, "sctx_red_light.png");
            redLightLeft = SctxUtil.loadBitmap(context, "sctx_red_light_left.png");
            redLightRight = SctxUtil.loadBitmap(context, "sctx_red_light_right.png");
            redLightTurnaround = SctxUtil.loadBitmap(context, "sctx_red_light_turnaround.png");
        } catch (Exception e1) {
        }
    }

    /**
     * Getters hand out the Bitmap held here, so every view built from this instance draws the same
     * objects.
     */
    public Bitmap getGreenBackground() {
        return greenBackground;
    }

    /**
     * The left, right and turnaround variants match light codes 1, 2 and 7 in
     * TrafficLightView.showLight; getGreenLight covers every other code.
     */
    public Bitmap getGreenLightLeft() {
        return greenLightLeft;
    }

    public Bitmap getGreenLightRight() {
        return greenLightRight;
    }

    public Bitmap getGreenLight() {
        return greenLight;
    }

    public Bitmap getGreenLightTurnaround() {
        return greenLightTurnaround;
    }

    public Bitmap getDigit0() {
        return digit0;
    }

    public Bitmap getDigit1() {
        return digit1;
    }

    public Bitmap getDigit2() {
        return digit2;
    }

    public Bitmap getDigit3() {
        return digit3;
    }

    public Bitmap getDigit4() {
        return digit4;
    }

    public Bitmap getDigit5() {
        return digit5;
    }

    public Bitmap getDigit6() {
        return digit6;
    }

    public Bitmap getDigit7() {
        return digit7;
    }

    public Bitmap getDigit8() {
        return digit8;
    }

    public Bitmap getDigit9() {
        return digit9;
    }

    public Bitmap getRedBackground() {
        return redBackground;
    }

    /**
     * Variants for light codes 1 and 2 in CountdownView.showCountdown, with the turnaround image
     * below for code 7 and getRedLight for every other code.
     */
    public Bitmap getRedLightLeft() {
        return redLightLeft;
    }

    public Bitmap getRedLightRight() {
        return redLightRight;
    }

    public Bitmap getRedLight() {
        return redLight;
    }

    public Bitmap getRedLightTurnaround() {
        return redLightTurnaround;
    }
}
