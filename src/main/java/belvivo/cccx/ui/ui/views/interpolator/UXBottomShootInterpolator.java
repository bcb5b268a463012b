/*
 * Maps an animation fraction so 0→0 and 1→1 via t²((T+1)t+T)+1 with t = input−1; at tension 1,
 * input 0.75 overshoots to 1.031 before settling.
 */
package belvivo.cccx.ui.ui.views.interpolator;

import android.view.animation.Interpolator;

/**
 * 先越过终点再回落到终点的回弹插值器
 *
 */

public class UXBottomShootInterpolator implements Interpolator {

    private float mTension = 1.0f;

    public UXBottomShootInterpolator(float tension) {
        this.mTension = tension;
    }

    public UXBottomShootInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        input -= 1.0f;
        return input * input * ((mTension + 1) * input + mTension) + 1.0f;
    }
}
