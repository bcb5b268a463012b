package belvivo.sdk.dynamic;

import cn.solritix.user.R;

/**
 * 加载动画视图的属性
 */
public final class DynamicStyleable {
    public static final int[] PointsLoadingView = R.styleable.PointsLoadingView;
    public static final int PointsLoadingView_drawable = R.styleable.PointsLoadingView_drawable;
    public static final int PointsLoadingView_errorMessage = R.styleable.PointsLoadingView_errorMessage;
    public static final int PointsLoadingView_radius = R.styleable.PointsLoadingView_radius;
    public static final int PointsLoadingView_space = R.styleable.PointsLoadingView_space;
    public static final int PointsLoadingView_speed = R.styleable.PointsLoadingView_speed;
    public static final int PointsLoadingView_textColor = R.styleable.PointsLoadingView_textColor;
    public static final int PointsLoadingView_textSize = R.styleable.PointsLoadingView_textSize;
}
