package app.core.resources;

import cn.solritix.user.R;

/**
 * 订单页的布局资源
 */
public final class Layouts {
    public static final int fragment_home_order = R.layout.fragment_home_order;
}
