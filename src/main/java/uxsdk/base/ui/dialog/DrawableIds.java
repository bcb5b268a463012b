package uxsdk.base.ui.dialog;

import cn.solritix.user.R;

/**
 * 广告弹窗的图片资源
 */
public final class DrawableIds {
    public static final int uxui_ad_circle_bg = R.drawable.uxui_ad_circle_bg;
    public static final int uxui_img_adpic_null = R.drawable.uxui_img_adpic_null;
}
