package uxui.sdk.shape.res;

import cn.solritix.user.R;

/**
 * 圆角形状控件的默认样式属性
 */
public final class Attrs {
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int imageButtonStyle = R.attr.imageButtonStyle;
}
