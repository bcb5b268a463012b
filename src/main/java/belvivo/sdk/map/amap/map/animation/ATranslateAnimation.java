/*
 * Adapts an AMap SDK TranslateAnimation to CaocaoTranslateAnimation. It converts the target
 * CaocaoLatLng into an SDK LatLng at construction and forwards duration, interpolator and listener
 * calls to the held animation. getReal and setReal expose or replace that object.
 */
package belvivo.sdk.map.amap.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.animation.CaocaoTranslateAnimation;
import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.amap.map.callback.AAnimationListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class ATranslateAnimation implements CaocaoTranslateAnimation<ATranslateAnimation, TranslateAnimation> {
    private TranslateAnimation mTranslateAnimation;

    public ATranslateAnimation(CaocaoLatLng latLng) {
        // A null target is passed on as null rather than converted, so building the adapter never
        // dereferences it.
        if (null == latLng) {
            mTranslateAnimation = new TranslateAnimation(null);
        } else {
            // Latitude and longitude are copied in that order; for example, lat 31.2 and lng 121.5
            // become new LatLng(31.2, 121.5).
            mTranslateAnimation = new TranslateAnimation(new LatLng(latLng.getLat(), latLng.getLng()));
        }
    }

    @Override
    public void setAnimationListener(CaocaoAnimationListener animationListener) {
        // A fresh AAnimationListener adapter is built on every call, and its SDK-side form is what
        // the animation receives.
        mTranslateAnimation.setAnimationListener(new AAnimationListener(animationListener).getReal());
    }

    @Override
    public void setDuration(long duration) {
        mTranslateAnimation.setDuration(duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        mTranslateAnimation.setInterpolator(interpolator);
    }

    @Override
    public TranslateAnimation getReal() {
        return mTranslateAnimation;
    }

    @Override
    public ATranslateAnimation setReal(TranslateAnimation translateAnimation) {
        mTranslateAnimation = translateAnimation;
        return this;
    }
}
