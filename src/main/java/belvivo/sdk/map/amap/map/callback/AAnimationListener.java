/*
 * Wraps a CaocaoAnimationListener in an AMap Animation.AnimationListener that forwards start and
 * end events. The adapter's own start and end methods call into whatever AMap listener is
 * currently held. getReal hands that listener to AMap code, and setReal replaces it and returns
 * this.
 */
package belvivo.sdk.map.amap.map.callback;

import belvivo.sdk.map.adapter.map.callback.CaocaoAnimationListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoAnimationMLListener;

import com.amap.api.maps.model.animation.Animation;

public class AAnimationListener
    implements CaocaoAnimationMLListener<AAnimationListener, Animation.AnimationListener> {

  /**
   * Stays null when the constructor is given a null listener, so getReal then returns null.
   */
  private Animation.AnimationListener mAnimationListener;

  public AAnimationListener(CaocaoAnimationListener animationListener) {
    if (animationListener == null) {
      return;
    }
    mAnimationListener = new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd() {
        animationListener.onAnimationEnd();
      }

      @Override
      public void onAnimationStart() {
        animationListener.onAnimationStart();
      }
    };
  }

  @Override
  public void onAnimationEnd() {
    mAnimationListener.onAnimationEnd();
  }

  @Override
  public void onAnimationStart() {
    mAnimationListener.onAnimationStart();
  }

  @Override
  public Animation.AnimationListener getReal() {
    return mAnimationListener;
  }

  @Override
  public AAnimationListener setReal(Animation.AnimationListener animationListener) {
    mAnimationListener = animationListener;
    return this;
  }
}
