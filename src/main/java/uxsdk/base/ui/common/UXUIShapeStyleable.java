package uxsdk.base.ui.common;

import cn.solritix.user.R;

/**
 * 圆角形状控件的属性
 */
public final class UXUIShapeStyleable {
    public static final int[] UXUIShapeCorner = R.styleable.UXUIShapeCorner;
    public static final int UXUIShapeCorner_uxui_shape_corner_radius = R.styleable.UXUIShapeCorner_uxui_shape_corner_radius;
    public static final int UXUIShapeCorner_uxui_shape_solid_color = R.styleable.UXUIShapeCorner_uxui_shape_solid_color;
    public static final int UXUIShapeCorner_uxui_shape_stroke_color = R.styleable.UXUIShapeCorner_uxui_shape_stroke_color;
    public static final int UXUIShapeCorner_uxui_shape_stroke_width = R.styleable.UXUIShapeCorner_uxui_shape_stroke_width;
    public static final int UXUIShapeCorner_uxui_use_radius_clip = R.styleable.UXUIShapeCorner_uxui_use_radius_clip;
}
