package app.core.resources;

import cn.solritix.user.R;

/**
 * 颜色资源
 */
public final class Colors {
    public static final int white = R.color.white;
}
