/*
 * Base for dialogs anchored at the bottom center of the screen. The content is hidden once the
 * base class creates it, and a spring animation on it starts each time the dialog starts.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.views.UXSpringAnimationUtils;

/**
 * 底部dialog基类
 */
public abstract class UXBottomDialog extends UXBaseDialog {

    public UXBottomDialog(Context context) {
        super(context, R.style.cccx_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public UXBottomDialog(Context context, int theme) {
        super(context, theme, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden right after the base class builds it, so the view is left to the bottom animation
        // started in onStart.
        mContentView.setVisibility(View.INVISIBLE);
        getWindow().setWindowAnimations(R.style.animstyle_cccx_ui_bottom_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the animation replays each time the dialog is shown again.
        UXSpringAnimationUtils.startBottomAnim(mContentView);
    }
}
