package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.animation.PathInterpolatorCompat;

import belvivo.cccx.ui.ui.R;

/**
 * 居中dialog基类
 */
public abstract class UXMiddleDialog extends UXBaseDialog {

    public UXMiddleDialog(Context context) {
        super(context, R.style.cccx_ui_dialog, Gravity.CENTER);
    }

    public UXMiddleDialog(Context context, int theme) {
        super(context, theme, Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.cccx_ui_style_middle_dialog_anim);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cccx_ui_middle_dialog_anim_in);
        animation.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        mContentView.startAnimation(animation);
    }
}
