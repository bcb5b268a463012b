/*
 * Shared by the alpha, rotate, scale, translate and set animation interfaces: callers set
 * duration, interpolator and a start/end listener, with the T and D parameters passed on to
 * IMapReal.
 */
package belvivo.sdk.map.adapter.map.animation;

import android.view.animation.Interpolator;

import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.base.intef.IMapReal;

public interface CaocaoAnimation<T,D> extends IMapReal<T,D> {
    public void setDuration(long duration);
    public void setInterpolator(Interpolator interpolator);

    public void setAnimationListener(CaocaoAnimationListener listener);
}
