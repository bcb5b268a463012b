package app.common.res;

import cn.solritix.user.R;

/**
 * 升级弹窗的布局资源
 */
public final class LayoutIds {
    public static final int cccx_ui_item_app_update_content = R.layout.cccx_ui_item_app_update_content;
    public static final int home_update_cccx_ui_layout_dialog_app_update = R.layout.home_update_cccx_ui_layout_dialog_app_update;
    public static final int cccx_ui_dialog_downloading_apk = R.layout.cccx_ui_dialog_downloading_apk;
}
