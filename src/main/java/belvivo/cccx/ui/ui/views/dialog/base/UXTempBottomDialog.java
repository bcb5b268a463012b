package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import belvivo.cccx.ui.ui.R;

/**
 * 底部dialog基类：只用窗口的滑入滑出动画（无弹簧动画）
 */
public abstract class UXTempBottomDialog extends UXBaseDialog {

    public UXTempBottomDialog(Context context) {
        super(context, R.style.cccx_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.animstyle_cccx_ui_bottom_dialog);
    }
}
