package app.ui.dialog;

import cn.solritix.user.R;

/**
 * 弹窗相关的布局资源
 */
public final class Layouts {
    public static final int uxui_bottomview_simplestring = R.layout.uxui_bottomview_simplestring;
    public static final int uxui_bottomview_textitem = R.layout.uxui_bottomview_textitem;
    public static final int uxui_dialog_icon_confirm = R.layout.uxui_dialog_icon_confirm;
    public static final int uxui_dialog_loading = R.layout.uxui_dialog_loading;
    public static final int uxui_dialog_main_ad = R.layout.uxui_dialog_main_ad;
    public static final int uxui_dialog_middle_confirm = R.layout.uxui_dialog_middle_confirm;
    public static final int uxui_dialog_much_character = R.layout.uxui_dialog_much_character;
}
