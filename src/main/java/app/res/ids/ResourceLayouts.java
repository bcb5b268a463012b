package app.res.ids;

import cn.solritix.user.R;

/**
 * 首页、发现页、充电页的布局资源
 */
public final class ResourceLayouts {
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_home_discover = R.layout.activity_home_discover;
    public static final int charge_activity_no_network = R.layout.charge_activity_no_network;
    public static final int fragment_home_discover = R.layout.fragment_home_discover;
}
