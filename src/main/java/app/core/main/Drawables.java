package app.core.main;

/**
 * 首页的图片资源
 */
public final class Drawables {
    public static final int car_intro_0 = R.drawable.car_intro_0;
}
