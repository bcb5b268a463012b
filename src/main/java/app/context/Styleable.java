package app.context;

import cn.solritix.user.R;

/**
 * 状态背景（StateListDrawable）的自定义属性
 */
public final class Styleable {
    public static final int[] UXUIStateListDrawable = R.styleable.UXUIStateListDrawable;
    public static final int UXUIStateListDrawable_uxui_shape_selected_drawable = R.styleable.UXUIStateListDrawable_uxui_shape_selected_drawable;
    public static final int UXUIStateListDrawable_uxui_shape_pressed_drawable = R.styleable.UXUIStateListDrawable_uxui_shape_pressed_drawable;
    public static final int UXUIStateListDrawable_uxui_shape_checked_drawable = R.styleable.UXUIStateListDrawable_uxui_shape_checked_drawable;
    public static final int UXUIStateListDrawable_uxui_shape_disabled_drawable = R.styleable.UXUIStateListDrawable_uxui_shape_disabled_drawable;
    public static final int UXUIStateListDrawable_uxui_shape_enable_drawable = R.styleable.UXUIStateListDrawable_uxui_shape_enable_drawable;
}
