package app.core.main;

/**
 * 首页的布局资源
 */
public final class Layouts {
    public static final int fragment_home_car = R.layout.fragment_home_car;
    public static final int fragment_home_my = R.layout.fragment_home_my;
}
