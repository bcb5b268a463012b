package app.res.ids;

import cn.solritix.user.R;

/**
 * 车牌列表的布局资源
 */
public final class LayoutResIds {
    public static final int layout_plate_number_item = R.layout.layout_plate_number_item;
}
