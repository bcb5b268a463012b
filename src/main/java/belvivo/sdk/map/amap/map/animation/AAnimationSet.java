/*
 * Groups AMap SDK animations behind the CaocaoAnimationSet interface. It holds one AnimationSet,
 * created with true, that receives the SDK objects of added animations. Duration, interpolator and
 * listener calls forward to the set. getReal hands the set to the SDK, and setReal replaces it.
 */
package belvivo.sdk.map.amap.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.animation.CaocaoAnimation;
import belvivo.sdk.map.adapter.map.animation.CaocaoAnimationSet;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;

public class AAnimationSet implements CaocaoAnimationSet<AAnimationSet, AnimationSet> {
    private AnimationSet mAnimationSet;

    public AAnimationSet() {
        mAnimationSet = new AnimationSet(true);
    }

    @Override
    public void addAnimation(CaocaoAnimation animation) {
        // The argument's getReal result is cast to the SDK Animation type, so only adapters
        // wrapping AMap SDK animations, such as AAlphaAnimation or ATranslateAnimation, can be
        // added; others raise ClassCastException.
        mAnimationSet.addAnimation((Animation) animation.getReal());
    }

    @Override
    public void cleanAnimation() {
        mAnimationSet.cleanAnimation();
    }

    @Override
    public void setAnimationListener(CaocaoAnimationListener animationListener) {
        mAnimationSet.setAnimationListener(new AAnimationListener(animationListener).getReal());
    }

    @Override
    public void setDuration(long duration) {
        mAnimationSet.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mAnimationSet.setInterpolator(interpolator);
    }

    @Override
    public AnimationSet getReal() {
        return mAnimationSet;
    }

    @Override
    public AAnimationSet setReal(AnimationSet animationSet) {
        mAnimationSet = animationSet;
        return this;
    }
}
