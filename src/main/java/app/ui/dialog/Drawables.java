package app.ui.dialog;

import cn.solritix.user.R;

/**
 * 弹窗相关的图片资源
 */
public final class Drawables {
    public static final int common_animaiton_loading = R.drawable.common_animaiton_loading;
    public static final int uxui_dialog_center_press_shape = R.drawable.uxui_dialog_center_press_shape;
    public static final int uxui_dialog_right_press_shape = R.drawable.uxui_dialog_right_press_shape;
}
