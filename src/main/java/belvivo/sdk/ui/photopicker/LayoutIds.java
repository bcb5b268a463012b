package belvivo.sdk.ui.photopicker;

import cn.solritix.user.R;

/**
 * 相册页的布局资源
 */
public final class LayoutIds {
  public static final int uxui_activity_album = R.layout.uxui_activity_album;
}
