/*
 * Spring-driven slide-in. Each spring update turns progress into a vertical offset, moving the
 * view from one view height below its place up to its resting position.
 */
package ui.dialog.base;

import android.view.View;

import com.facebook.rebound.SpringUtil;

public class SpringSlide {

  public static void slideIn(View view) {
    // Tension 300 and friction 27 are fixed here; other values need a direct springSlideIn call.
    SpringSlide.springSlideIn(view, 300, 27);
  }

  public static void springSlideIn(final View view, float tension, float friction) {
    Spring spring = new Spring(tension, friction);
    spring.addListener(new Spring.Listener() {
      @Override
      public void onPrincipleSpringStart(float value) {
      }

      @Override
      public void onPrincipleSpringUpdate(float value) {
        // maps spring progress 0..1 to a translation from full height down to 0
        float translationY = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, view.getHeight(), 0);
        view.setTranslationY(translationY);
      }

      @Override
      public void onPrincipleSpringStop(float value) {
      }
    });
    spring.start();
  }
}
