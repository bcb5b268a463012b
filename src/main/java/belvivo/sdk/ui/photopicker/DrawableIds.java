package belvivo.sdk.ui.photopicker;

import cn.solritix.user.R;

/**
 * 相册页的图片资源
 */
public final class DrawableIds {
  public static final int yxux_actionbar_btn_fold = R.drawable.yxux_actionbar_btn_fold;
  public static final int yxux_actionbar_btn_unfold = R.drawable.yxux_actionbar_btn_unfold;
}
