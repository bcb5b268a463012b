package belvivo.sdk.ui.photopicker;

import cn.solritix.user.R;

/**
 * 相册列表的图片资源
 */
public final class ResourceDrawables {
  public static final int uxui_shape_place_holder = R.drawable.uxui_shape_place_holder;
  public static final int yxux_photo_icon_gif = R.drawable.yxux_photo_icon_gif;
  public static final int yxux_photo_icon_video = R.drawable.yxux_photo_icon_video;
}
