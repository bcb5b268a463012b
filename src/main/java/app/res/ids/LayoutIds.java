package app.res.ids;

import cn.solritix.user.R;

/**
 * 布局资源
 */
public final class LayoutIds {
    public static final int charge_layout_station_discount_tag_item = R.layout.charge_layout_station_discount_tag_item;
    public static final int charge_layout_station_info_card = R.layout.charge_layout_station_info_card;
    public static final int fragment_bind_car = R.layout.fragment_bind_car;
    public static final int login_act_bind_city = R.layout.login_act_bind_city;
    public static final int login_dialog_privacy_rights = R.layout.login_dialog_privacy_rights;
    public static final int message_platform_item_message_notice = R.layout.message_platform_item_message_notice;
    public static final int message_platform_item_no_more = R.layout.message_platform_item_no_more;
}
