package app.resources;

import cn.solritix.user.R;

/**
 * 颜色资源
 */
public final class ColorRes {
    public static final int car_divider_color = R.color.car_divider_color;
    public static final int white = R.color.white;
}
