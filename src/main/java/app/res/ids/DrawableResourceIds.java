package app.res.ids;

import cn.solritix.user.R;

/**
 * 车辆信息页的图片资源
 */
public final class DrawableResourceIds {
    public static final int ic_sim_auth_not = R.drawable.ic_sim_auth_not;
    public static final int ic_sim_auth_progress = R.drawable.ic_sim_auth_progress;
}
