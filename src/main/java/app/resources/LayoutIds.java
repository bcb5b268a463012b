package app.resources;

import cn.solritix.user.R;

/**
 * 布局资源
 */
public final class LayoutIds {
    public static final int activity_load = R.layout.activity_load;
    public static final int cccx_ui_dialog_middle_confirm = R.layout.cccx_ui_dialog_middle_confirm;
    public static final int common_act_comon_city = R.layout.common_act_comon_city;
    public static final int common_city_item_location = R.layout.common_city_item_location;
    public static final int common_city_item_no_more_data = R.layout.common_city_item_no_more_data;
    public static final int common_dialog_third_party_services = R.layout.common_dialog_third_party_services;
    public static final int common_layout_anim_ettext = R.layout.common_layout_anim_ettext;
    public static final int common_layout_title_bar = R.layout.common_layout_title_bar;
    public static final int common_widget_car_input_edit = R.layout.common_widget_car_input_edit;
    public static final int load_frg_load = R.layout.load_frg_load;
    public static final int vip_item_city = R.layout.vip_item_city;
}
