/*
 * Adapts an AMap SDK AlphaAnimation to the CaocaoAlphaAnimation interface. It creates the SDK
 * animation from the two constructor floats and forwards duration, interpolator and listener calls
 * to it. getReal exposes the wrapped object for SDK use, and setReal swaps it, so later setters
 * act on the replacement.
 */
package belvivo.sdk.map.amap.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.animation.CaocaoAlphaAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;

import com.amap.api.maps.model.animation.AlphaAnimation;

public class AAlphaAnimation implements CaocaoAlphaAnimation<AAlphaAnimation, AlphaAnimation> {
    private AlphaAnimation mAlphaAnimation;

    public AAlphaAnimation(float v, float v1) {
        mAlphaAnimation = new AlphaAnimation(v, v1);
    }

    @Override
    public void setAnimationListener(CaocaoAnimationListener animationListener) {
        // Each call wraps the given listener in a new AAnimationListener adapter and registers the
        // SDK-side object it returns.
        mAlphaAnimation.setAnimationListener(new AAnimationListener(animationListener).getReal());
    }

    @Override
    public void setDuration(long duration) {
        mAlphaAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mAlphaAnimation.setInterpolator(interpolator);
    }

    @Override
    public AlphaAnimation getReal() {
        return mAlphaAnimation;
    }

    @Override
    public AAlphaAnimation setReal(AlphaAnimation alphaAnimation) {
        mAlphaAnimation = alphaAnimation;
        return this;
    }
}
