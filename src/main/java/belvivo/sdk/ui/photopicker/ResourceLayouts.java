package belvivo.sdk.ui.photopicker;

import cn.solritix.user.R;

/**
 * 相册列表的布局资源
 */
public final class ResourceLayouts {
  public static final int uxui_item_album_capture = R.layout.uxui_item_album_capture;
  public static final int uxui_item_album_media = R.layout.uxui_item_album_media;
  public static final int uxui_item_media_folder_item = R.layout.uxui_item_media_folder_item;
}
