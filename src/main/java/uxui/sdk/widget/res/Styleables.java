package uxui.sdk.widget.res;

import cn.solritix.user.R;

/**
 * 文字控件的属性
 */
public final class Styleables {
    public static final int[] UXUITextView = R.styleable.UXUITextView;
    public static final int UXUITextView_uxui_font = R.styleable.UXUITextView_uxui_font;
}
