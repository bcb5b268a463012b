/*
 * Adapts an AMap SDK RotateAnimation to CaocaoRotateAnimation. The constructor passes its two
 * floats straight to the SDK constructor, and the setters forward duration, interpolator and a
 * wrapped listener to it. getReal and setReal expose or replace the SDK object that later calls
 * act on.
 */
package belvivo.sdk.map.amap.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.animation.CaocaoRotateAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;

import com.amap.api.maps.model.animation.RotateAnimation;

public class ARotateAnimation implements CaocaoRotateAnimation<ARotateAnimation, RotateAnimation> {
    private RotateAnimation mRotateAnimation;

    public ARotateAnimation(float v, float v1) {
        mRotateAnimation = new RotateAnimation(v, v1);
    }

    @Override
    public void setAnimationListener(CaocaoAnimationListener animationListener) {
        // The listener reaches the SDK through an AAnimationListener adapter built for this call.
        mRotateAnimation.setAnimationListener(new AAnimationListener(animationListener).getReal());
    }

    @Override
    public void setDuration(long duration) {
        mRotateAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mRotateAnimation.setInterpolator(interpolator);
    }

    @Override
    public RotateAnimation getReal() {
        return mRotateAnimation;
    }

    @Override
    public ARotateAnimation setReal(RotateAnimation rotateAnimation) {
        mRotateAnimation = rotateAnimation;
        return this;
    }
}
