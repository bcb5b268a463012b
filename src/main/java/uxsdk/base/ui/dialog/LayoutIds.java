package uxsdk.base.ui.dialog;

import cn.solritix.user.R;

/**
 * 广告弹窗的布局资源
 */
public final class LayoutIds {
    public static final int uxui_ad_view = R.layout.uxui_ad_view;
    public static final int uxui_dialog_img_view = R.layout.uxui_dialog_img_view;
}
