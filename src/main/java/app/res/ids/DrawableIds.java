package app.res.ids;

import cn.solritix.user.R;

/**
 * 图片资源
 */
public final class DrawableIds {
    public static final int customer_multiday_divider_22c655_r26 = R.drawable.customer_multiday_divider_22c655_r26;
    public static final int message_arrow_down = R.drawable.message_arrow_down;
    public static final int message_arrow_up = R.drawable.message_arrow_up;
}
