package app.res.ids;

import cn.solritix.user.R;

/**
 * 车辆信息页的布局资源
 */
public final class LayoutResourceIds {
    public static final int fragment_mine_car_info = R.layout.fragment_mine_car_info;
    public static final int layout_sim_auth_icc_id_item = R.layout.layout_sim_auth_icc_id_item;
    public static final int sdk_activity_layout = R.layout.sdk_activity_layout;
}
