package uxui.base.res.theme.color;

import android.graphics.Color;

/**
 * 控件默认颜色（颜色值，不是资源 id）
 */
public final class UXUIColors {
    /**
     * 开关打开时的背景色（主题强调色）
     */
    public static final int switchOpenColor = Color.parseColor("#00BB2C");
    /**
     * 开关关闭时的背景色
     */
    public static final int switchCloseColor = Color.parseColor("#D0D0D2");
    /**
     * 开关圆球的颜色
     */
    public static final int switchBallColor = Color.WHITE;
}
