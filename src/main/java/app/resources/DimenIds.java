package app.resources;

import cn.solritix.user.R;

/**
 * 尺寸资源
 */
public final class DimenIds {
    public static final int common_city_selected_content_padding_left = R.dimen.common_city_selected_content_padding_left;
}
