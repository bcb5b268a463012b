/*
 * Adapts an AMap SDK ScaleAnimation to CaocaoScaleAnimation. It forwards the four constructor
 * floats unchanged to the SDK constructor, and duration, interpolator and listener calls to the
 * held object. getReal returns that object for SDK use; setReal replaces it, so setters called
 * after a swap affect the new animation.
 */
package belvivo.sdk.map.amap.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.animation.CaocaoScaleAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;

import com.amap.api.maps.model.animation.ScaleAnimation;

public class AScaleAnimation implements CaocaoScaleAnimation<AScaleAnimation, ScaleAnimation> {
    private ScaleAnimation mScaleAnimation;

    public AScaleAnimation(float v, float v1, float v2, float v3) {
        mScaleAnimation = new ScaleAnimation(v, v1, v2, v3);
    }

    @Override
    public void setAnimationListener(CaocaoAnimationListener animationListener) {
        // Each call builds a new AAnimationListener adapter and registers its SDK-side listener.
        mScaleAnimation.setAnimationListener(new AAnimationListener(animationListener).getReal());
    }

    @Override
    public void setDuration(long duration) {
        mScaleAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mScaleAnimation.setInterpolator(interpolator);
    }

    @Override
    public ScaleAnimation getReal() {
        return mScaleAnimation;
    }

    @Override
    public AScaleAnimation setReal(ScaleAnimation scaleAnimation) {
        mScaleAnimation = scaleAnimation;
        return this;
    }
}
