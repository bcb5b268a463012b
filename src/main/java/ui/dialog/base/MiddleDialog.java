/*
 * Centred dialog base. The window gets the middle animation style after BaseDialog builds and
 * places the content. Every onStart replays an entrance animation on contentView, so each show
 * animates again.
 */
package ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import cn.solritix.user.R;
import app.ui.dialog.Styles;

/**
 * 扩展弹出框指定Layout
 */
public abstract class MiddleDialog extends BaseDialog {

    public MiddleDialog(Context context) {
        super(context, Styles.uxui_dialog, Gravity.CENTER);
    }

    /**
     * Lets a subclass pick another theme while keeping centre gravity, as MessageDialog does with
     * its own style.
     */
    public MiddleDialog(Context context, int themeResId) {
        super(context, themeResId, Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(Styles.animstyle_uxui_middle_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.uxui_middle_dialog_anim_in);
        // This is a cubic curve with the same control points as the CSS ease timing function.
        Interpolator interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f);
        animation.setInterpolator(interpolator);
        contentView.startAnimation(animation);
    }

}
