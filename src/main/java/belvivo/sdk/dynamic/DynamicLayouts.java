package belvivo.sdk.dynamic;

import cn.solritix.user.R;

/**
 * 动态化页面的布局资源
 */
public final class DynamicLayouts {
    public static final int dynamic_layout_load_error = R.layout.dynamic_layout_load_error;
    public static final int dynamic_layout_loading_view = R.layout.dynamic_layout_loading_view;
    public static final int dynamic_sdk_activity = R.layout.dynamic_sdk_activity;
    public static final int dynamic_sdk_dialog = R.layout.dynamic_sdk_dialog;
    public static final int gaiax_inner_lottie_auto_play = R.layout.gaiax_inner_lottie_auto_play;
}
