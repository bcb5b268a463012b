package app.resources;

import cn.solritix.user.R;

/**
 * 图片资源
 */
public final class DrawableIds {
    public static final int common_black_bg = R.drawable.common_black_bg;
}
