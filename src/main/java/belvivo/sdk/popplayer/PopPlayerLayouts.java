package belvivo.sdk.popplayer;

import cn.solritix.user.R;

/**
 * 弹层的布局资源
 */
public final class PopPlayerLayouts {
    public static final int sdk_pop_player_activity = R.layout.sdk_pop_player_activity;
    public static final int sdk_pop_player_activity_translate_web_view = R.layout.sdk_pop_player_activity_translate_web_view;
    public static final int sdk_pop_player_view = R.layout.sdk_pop_player_view;
}
