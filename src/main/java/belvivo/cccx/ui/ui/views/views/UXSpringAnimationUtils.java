package belvivo.cccx.ui.ui.views.views;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

/**
 * 弹簧动画
 */
public class UXSpringAnimationUtils {

    private static final double BOTTOM_TENSION = 300;
    private static final double BOTTOM_FRICTION = 27;

    /**
     * View 从自身高度的位置弹入到原位置（底部弹框的进场），开始时置为可见
     */
    public static void startBottomAnim(final View view) {
        if (view == null) {
            return;
        }
        if (view.getHeight() > 0) {
            springFromBottom(view);
        } else {
            // 尚未布局时等到有高度再开始
            view.post(new Runnable() {
                @Override
                public void run() {
                    springFromBottom(view);
                }
            });
        }
    }

    private static void springFromBottom(final View view) {
        final int height = view.getHeight();
        view.setTranslationY(height);
        view.setVisibility(View.VISIBLE);

        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(BOTTOM_TENSION, BOTTOM_FRICTION));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                view.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, height, 0));
            }
        });
        spring.setCurrentValue(0);
        spring.setEndValue(1);
    }
}
