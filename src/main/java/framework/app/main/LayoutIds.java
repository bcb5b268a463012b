package framework.app.main;

import cn.solritix.user.R;

/**
 * 充电页的布局资源
 */
public final class LayoutIds {
    public static final int charge_layout_cluster = R.layout.charge_layout_cluster;
    public static final int charge_layout_marker_normal = R.layout.charge_layout_marker_normal;
    public static final int charge_layout_marker_selected = R.layout.charge_layout_marker_selected;
    public static final int fragment_home_charge = R.layout.fragment_home_charge;
}
