package ui.dialog.base;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹簧动画：数值从 0 弹到 1，按 Origami 的张力和摩擦力计算
 */
public class Spring {

  private final com.facebook.rebound.Spring spring;
  private final List<Listener> listeners = new ArrayList<>();

  public Spring(float tension, float friction) {
    spring = SpringSystem.create().createSpring();
    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
    spring.addListener(new SimpleSpringListener() {
      @Override
      public void onSpringActivate(com.facebook.rebound.Spring s) {
        float value = (float) s.getCurrentValue();
        for (Listener listener : new ArrayList<>(listeners)) {
          listener.onPrincipleSpringStart(value);
        }
      }

      @Override
      public void onSpringUpdate(com.facebook.rebound.Spring s) {
        float value = (float) s.getCurrentValue();
        for (Listener listener : new ArrayList<>(listeners)) {
          listener.onPrincipleSpringUpdate(value);
        }
      }

      @Override
      public void onSpringAtRest(com.facebook.rebound.Spring s) {
        float value = (float) s.getCurrentValue();
        for (Listener listener : new ArrayList<>(listeners)) {
          listener.onPrincipleSpringStop(value);
        }
      }
    });
  }

  public void addListener(Listener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * 从 0 开始弹向 1
   */
  public void start() {
    spring.setCurrentValue(0);
    spring.setEndValue(1);
  }

  public interface Listener {

    void onPrincipleSpringStart(float value);

    void onPrincipleSpringUpdate(float value);

    void onPrincipleSpringStop(float value);
  }
}
