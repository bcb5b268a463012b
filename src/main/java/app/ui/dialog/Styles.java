package app.ui.dialog;

import cn.solritix.user.R;

/**
 * 弹窗相关的样式资源
 */
public final class Styles {
    public static final int animstyle_uxui_bottom_dialog = R.style.animstyle_uxui_bottom_dialog;
    public static final int animstyle_uxui_middle_dialog = R.style.animstyle_uxui_middle_dialog;
    public static final int uxui_dialog = R.style.uxui_dialog;
    public static final int uxui_no_dim_dialog = R.style.uxui_no_dim_dialog;
}
