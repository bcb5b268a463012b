package belvivo.sdk.ui.loading;

import cn.solritix.user.R;

/**
 * Loading layouts.
 */
public final class LoadingLayouts {
  public static final int ux_ui_load_list_head = R.layout.ux_ui_load_list_head;
  public static final int ux_ui_loading_page = R.layout.ux_ui_loading_page;
}
