package belvivo.sdk.dynamic;

import cn.solritix.user.R;

/**
 * 动态化弹窗的样式资源
 */
public final class DynamicStyles {
    public static final int dynamicDialogTheme = R.style.dynamicDialogTheme;
}
