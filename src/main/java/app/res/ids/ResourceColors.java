package app.res.ids;

import cn.solritix.user.R;

/**
 * 颜色资源
 */
public final class ResourceColors {
    public static final int plat_refresh_backgroud_color = R.color.plat_refresh_backgroud_color;
}
