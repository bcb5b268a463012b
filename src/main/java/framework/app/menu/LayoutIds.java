package framework.app.menu;

import cn.solritix.user.R;

/**
 * 设置页的布局资源
 */
public final class LayoutIds {
    public static final int menu_act_setting = R.layout.menu_act_setting;
    public static final int menu_frg_development = R.layout.menu_frg_development;
    public static final int menu_frg_setting = R.layout.menu_frg_setting;
}
