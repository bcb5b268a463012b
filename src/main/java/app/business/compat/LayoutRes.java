package app.business.compat;

import cn.solritix.user.R;

/**
 * 兼容模块的布局资源
 */
public final class LayoutRes {
    public static final int compat_dialog_user_protocol = R.layout.compat_dialog_user_protocol;
}
