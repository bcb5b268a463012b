package uxui.sdk.widget.res;

import cn.solritix.user.R;

/**
 * 文字控件的默认样式属性
 */
public final class Attrs {
    public static final int editTextStyle = R.attr.editTextStyle;
}
