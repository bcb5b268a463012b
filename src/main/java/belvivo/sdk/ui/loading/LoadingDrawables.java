package belvivo.sdk.ui.loading;

import cn.solritix.user.R;

/**
 * Loading drawables.
 */
public final class LoadingDrawables {
  public static final int ux_ui_loading = R.drawable.ux_ui_loading;
}
