package app.core.compat;

import cn.solritix.user.R;

/**
 * 启动页的布局资源
 */
public final class ResourceLayouts {
    public static final int compat_fra_preview = R.layout.compat_fra_preview;
}
